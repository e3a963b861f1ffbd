package com.telnerex.b2c.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device helpers under another name; storage and device id come from StorageUtils.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return StorageUtils.getDeviceId(context);
    }

    /**
     * External storage root, the same path as StorageUtils.getStorageRoot().
     */
    public static String getSdCardPath() {
        return StorageUtils.getStorageRoot();
    }

    /**
     * Shows the soft keyboard if it is hidden, hides it if it is shown. The view is not used: the
     * toggle acts on the current input target.
     */
    public static void toggleKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
