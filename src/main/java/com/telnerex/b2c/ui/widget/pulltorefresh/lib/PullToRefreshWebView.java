package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.telnerex.b2c.ui.widget.MaiMaiWebView;

/**
 * A pull-to-refresh MaiMaiWebView that reloads its page on pull-down.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        this(context, null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No caller sets a listener; one that does replaces this reload.
        setOnRefreshListener(new OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                refreshView.getRefreshableView().reload();
            }
        });
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        MaiMaiWebView webView = new MaiMaiWebView(context, attrs);
        // Its own id, unlike this widget's; a WebView accepts any other view's saved state.
        webView.setId(android.R.id.custom);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        WebView webView = getRefreshableView();
        float density = getResources().getDisplayMetrics().density;
        int contentHeight = (int) (webView.getContentHeight() * density);
        return webView.getScrollY() + webView.getHeight() >= contentHeight;
    }
}
