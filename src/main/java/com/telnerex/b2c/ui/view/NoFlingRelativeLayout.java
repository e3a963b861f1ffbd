/*
 * Counts a touch as a click only when the finger barely moves. Every ACTION_DOWN is claimed and
 * its position stored, so the rest of the gesture comes here. An ACTION_UP within 2 px returns the
 * standard handling's result; anything else returns false.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NoFlingRelativeLayout extends RelativeLayout {

    private int downX;
    private int downY;

    public NoFlingRelativeLayout(Context context) {
        super(context);
    }

    public NoFlingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // For example, down at (100, 50) and up at (101, 51) passes, while up at (103, 50)
                // does not.
                if (Math.abs(event.getX() - downX) < 2 && Math.abs(event.getY() - downY) < 2) {
                    return super.onTouchEvent(event);
                }
                return false;
        }
        return false;
    }
}
