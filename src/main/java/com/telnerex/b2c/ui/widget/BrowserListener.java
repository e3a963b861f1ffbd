package com.telnerex.b2c.ui.widget;

/**
 * Receives the scroll position of a {@link MaiMaiWebView}.
 */
public interface BrowserListener {

    /** Called after the page scrolled; l and t are the new horizontal and vertical offsets. */
    void onScrollChanged(int l, int t);
}
