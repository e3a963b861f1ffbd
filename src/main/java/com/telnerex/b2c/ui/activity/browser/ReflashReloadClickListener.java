/*
 * Reloads the ReflashBrowserActivity's WebView from the error view's refresh button, then hides
 * the error view and shows the WebView again, which undoes what onReceivedError did.
 */
package com.telnerex.b2c.ui.activity.browser;

import android.view.View;

class ReflashReloadClickListener implements View.OnClickListener {
    final ReflashBrowserActivity activity;

    ReflashReloadClickListener(ReflashBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getWebView().reload();
        activity.netError.setVisibility(View.GONE);
        activity.getWebView().setVisibility(View.VISIBLE);
    }
}
