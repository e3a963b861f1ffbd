/*
 * Callback interface that reports a new width and height, w and h.
 */
package com.telnerex.b2c.ui.activity;

public interface OnSizeChangeListener {
    void onSizeChanged(int w, int h);
}
