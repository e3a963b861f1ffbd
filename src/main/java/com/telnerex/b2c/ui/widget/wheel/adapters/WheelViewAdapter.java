package com.telnerex.b2c.ui.widget.wheel.adapters;

/** Data of a WheelView: how many items and the text of each. */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
