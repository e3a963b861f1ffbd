package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

/**
 * Told when scrolling brings the last adapter item of a list or grid into view.
 */
public interface OnLastItemVisibleListener {

    void onLastItemVisible();
}
