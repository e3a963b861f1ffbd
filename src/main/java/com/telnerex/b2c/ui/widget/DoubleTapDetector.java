package com.telnerex.b2c.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Touch listener that reports double taps and never consumes the touch (clicks still fire). */
public abstract class DoubleTapDetector implements View.OnTouchListener {

    private final GestureDetector detector;

    public DoubleTapDetector(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return DoubleTapDetector.this.onDoubleTap(e);
            }
        });
    }

    /** Called on the second tap of a double tap; override it. */
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }
}
