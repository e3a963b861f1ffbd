package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** TextView button that draws a circle growing out of the touch point. */
public class RippleView extends TextView {

    private static final long DURATION = 400;
    private static final int RIPPLE_ALPHA = 0x40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private long startTime = -1;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(0xFF000000);
    }

    /** Sets the colour of the ripple (its alpha is applied by the animation). */
    public void setRippleColor(int color) {
        paint.setColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            centerX = event.getX();
            centerY = event.getY();
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTime < 0) {
            return;
        }
        float progress = (SystemClock.uptimeMillis() - startTime) / (float) DURATION;
        if (progress >= 1f) {
            startTime = -1;
            return;
        }
        float maxRadius = (float) Math.hypot(Math.max(centerX, getWidth() - centerX),
                Math.max(centerY, getHeight() - centerY));
        int color = paint.getColor();
        paint.setAlpha((int) (RIPPLE_ALPHA * (1f - progress)));
        int save = canvas.save();
        canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        canvas.drawCircle(getScrollX() + centerX, getScrollY() + centerY, maxRadius * progress, paint);
        canvas.restoreToCount(save);
        paint.setColor(color);
        postInvalidateOnAnimation();
    }
}
