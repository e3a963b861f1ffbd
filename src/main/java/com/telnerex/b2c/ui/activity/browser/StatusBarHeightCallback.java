/*
 * Receives the value returned by the page's setStatusBarHeight script, casts it to String and
 * passes it to an empty hook.
 */
package com.telnerex.b2c.ui.activity.browser;

import android.webkit.ValueCallback;

class StatusBarHeightCallback implements ValueCallback {
    final BrowserActivity activity;

    StatusBarHeightCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object value) {
        onStatusBarHeightSet((String) value);
    }

    public void onStatusBarHeightSet(String result) {
    }
}
