/*
 * Callback receiving a scroll step as integer deltas dx and dy.
 */
package com.telnerex.b2c.ui.widget;

public interface OnScrollListener {
    void onScroll(int dx, int dy);
}
