package com.telnerex.b2c.util;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Storage root, device id, soft keyboard and phone number helpers.
 */
public class StorageUtils {

    /**
     * Delay before openKeyboard shows the keyboard, so the view has focus and a window first.
     */
    private static final long OPEN_KEYBOARD_DELAY = 100;

    /**
     * Path of the external storage root, without a trailing separator. Callers append
     * "/maimai/...".
     */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getBaseDirectory() {
        return getStorageRoot();
    }

    public static String getSdPath() {
        return getStorageRoot();
    }

    public static String getStorageDir() {
        return getStorageRoot();
    }

    public static String getStorageDirectory() {
        return getStorageRoot();
    }

    /**
     * MD5 of the telephony device id, or "" when there is none.
     */
    public static String getDeviceId(Context context) {
        return StatsReporter.getDeviceId(context);
    }

    /**
     * Hides the soft keyboard shown for the window of the given view. A null view does nothing.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and shows the soft keyboard for it at once.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Like showKeyboard, but posted to the view with a short delay.
     */
    public static void openKeyboard(final Context context, final View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(context, view);
            }
        }, OPEN_KEYBOARD_DELAY);
    }

    /**
     * Eleven digits starting with 1. A null number throws, as in CommonUtils.isValidPhone.
     */
    public static boolean isValidPhone(String phone) {
        return CommonUtils.isValidPhone(phone);
    }

    public static boolean isValidMobile(String mobile) {
        return CommonUtils.isValidPhone(mobile);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        if (context == null) {
            return null;
        }
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
