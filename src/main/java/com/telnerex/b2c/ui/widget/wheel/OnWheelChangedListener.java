package com.telnerex.b2c.ui.widget.wheel;

/** Told when a WheelView's selected index changes. */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
