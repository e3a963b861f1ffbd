/*
 * Callback receiving an integer horizontal and vertical offset.
 */
package com.telnerex.b2c.ui.widget;

public interface OnOffsetListener {
    void onOffset(int offsetX, int offsetY);
}
