/*
 * Reloads the BrowserActivity's WebView when the error view's refresh button is tapped, then hides
 * the error view and shows the WebView, reversing onReceivedError.
 */
package com.telnerex.b2c.ui.activity.browser;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    ReloadClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getWebView().reload();
        activity.netError.setVisibility(View.GONE);
        activity.getWebView().setVisibility(View.VISIBLE);
    }
}
