/*
 * Shows a web page under a title bar, with a progress bar and a loading image, plus an error view
 * with a reload button, built on AbstractBrowser. The chrome client reports progress and titles
 * into the overrides here. A load error swaps the WebView for the error view until
 * ReloadClickListener swaps it back. After each page finishes, the page's JavaScript
 * setStatusBarHeight is called with a height derived from a dimension resource.
 */
package com.telnerex.b2c.ui.activity.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.callback.CallbackContext;
import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.view.NetErrorView;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class BrowserActivity extends AbstractBrowser {

    private View loadingView;
    private ProgressBar progressBar;
    NetErrorView netError;
    private TextView titleText;
    private boolean showTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before super.onCreate so the overrides below already have their
        // fields if the superclass calls them while it is created.
        setContentView(R.layout.act_browser);
        titleText = (TextView) findViewById(R.id.title_text);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        loadingView = findViewById(R.id.iv_loading);
        netError = (NetErrorView) findViewById(R.id.v_net_error);
        netError.setOnRefreshClickListener(new ReloadClickListener(this));
        super.onCreate(savedInstanceState);
        // The title bar shows unless the caller passes show_title set to false.
        showTitle = getIntent().getBooleanExtra("show_title", true);
        if(!showTitle) {
            findViewById(R.id.v_nav_bar).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void showLoading(String url) {
        super.showLoading(url);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected WebView getWebView() {
        return (WebView) findViewById(R.id.web_container);
    }

    @Override
    protected void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void onProgressUpdate(WebView view, int newProgress) {
        // Progress never shows below the browser_progress_init resource: if that resource were 10,
        // a report of 3 would show 10 and a report of 60 would show 60. Only exactly 100 hides
        // both indicators.
        int progress = Math.max(newProgress, getResources().getInteger(R.integer.browser_progress_init));
        progressBar.setProgress(progress);
        if(progress == 100) {
            progressBar.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        netError.setVisibility(View.VISIBLE);
        getWebView().setVisibility(View.GONE);
    }

    @SuppressLint({"NewApi", "DefaultLocale"})
    private void setStatusBarHeight2(int height) {
        getWebView().evaluateJavascript(
                String.format("javascript:setStatusBarHeight(%d)", height), new StatusBarHeightCallback(this));
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Resources r = getResources();
        // getDimension returns pixels, dividing by density gives dp, and the result is doubled: a
        // 25dp dimension at density 3 is 75px, then 25, and 50 is passed.
        setStatusBarHeight2(
                (int) (r.getDimension(R.dimen.status_comm_height) / r.getDisplayMetrics().density * 2));
    }
}
