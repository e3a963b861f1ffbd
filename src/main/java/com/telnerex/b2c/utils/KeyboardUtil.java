package com.telnerex.b2c.utils;

import android.content.Context;
import android.view.View;

import com.telnerex.b2c.util.StorageUtils;

/**
 * Soft keyboard helper under another name; delegates to StorageUtils.
 */
public class KeyboardUtil {

    public static void hideKeyboard(Context context, View view) {
        StorageUtils.hideSoftInput(context, view);
    }
}
