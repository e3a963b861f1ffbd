package com.telnerex.b2c.util;

import android.content.Context;
import android.view.View;

/**
 * Soft keyboard helper under another name; delegates to StorageUtils.
 */
public class InputUtil {

    public static void hideSoftInput(Context context, View view) {
        StorageUtils.hideSoftInput(context, view);
    }
}
