/*
 * A TextView that calls a listener when a single touch is held for more than five seconds before
 * release.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class DeveloperTextView extends TextView {

    private long touchDownTime = 0;

    OnItemClickListener longPressListener;
    public DeveloperTextView(Context context) {
        super(context);
    }

    public DeveloperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLongPressListener(OnItemClickListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the view receiving the rest of the gesture,
        // including ACTION_UP.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP :
                long pressIntervals = System.currentTimeMillis() - touchDownTime;
                // Only the time between down and up counts, so moving the finger does not matter:
                // a release at 5200 ms fires and one at exactly 5000 ms does not.
                if(pressIntervals > 5000 && longPressListener != null) {
                    longPressListener.onItemClick(this);
                }
                break;
        }
        return true;
    }
}
