package com.telnerex.b2c.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll position to a {@link BrowserListener}.
 */
public class MaiMaiWebView extends WebView {

    private BrowserListener onScrollListener;

    public MaiMaiWebView(Context context) {
        super(context);
    }

    public MaiMaiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaiMaiWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(BrowserListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t);
        }
    }
}
