package com.telnerex.b2c.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.telnerex.b2c.ui.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/** Vertical picker wheel: drags and flings through its adapter's items and snaps to one. */
public class WheelView extends View {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    /** Pixel shift of the items from the rest position; positive moves them down. */
    private float offset;
    private final int itemHeight;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private final Scroller scroller;
    private VelocityTracker tracker;
    private float lastTouchY;
    private int lastScrollerY;
    private boolean flinging;
    private final int minFling;
    private final int maxFling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        stopScrolling();
        // The index is only clamped to the new range; listeners hear of it on setCurrentItem.
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects index (clamped to the items) and fires onChanged when the index changes. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        stopScrolling();
        select(Math.max(0, Math.min(index, count - 1)));
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangedListener(OnWheelChangedListener listener) {
        listeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void select(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners)) {
            l.onChanged(this, old, index);
        }
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        flinging = false;
        offset = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0, n = getItemsCount(); i < n; i++) {
            CharSequence text = adapter.getItemText(i);
            if (text != null) {
                textWidth = Math.max(textWidth, textPaint.measureText(text, 0, text.length()));
            }
        }
        int width = (int) (textWidth + textPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float avail = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float reach = itemHeight * (visibleItems / 2f + 0.5f);
        int half = visibleItems / 2 + 1;
        for (int i = Math.max(0, currentItem - half); i <= Math.min(count - 1, currentItem + half); i++) {
            float y = centerY + (i - currentItem) * itemHeight + offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / reach);
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? SELECTED_COLOR : NORMAL_COLOR);
            textPaint.setAlpha((int) (255 * (1f - 0.75f * distance)));
            CharSequence text = adapter.getItemText(i);
            if (text == null) {
                continue;
            }
            text = TextUtils.ellipsize(text, textPaint, avail, TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollItems(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000, maxFling);
                float velocity = tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > minFling) {
                    flinging = true;
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, -(1 << 24), 1 << 24);
                    postInvalidateOnAnimation();
                } else {
                    startSnap();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the items by dy, selecting whichever item passes the centre; true at either end. */
    private boolean scrollItems(float dy) {
        int count = getItemsCount();
        offset += dy;
        int item = currentItem;
        while (offset > itemHeight / 2f && item > 0) {
            item--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && item < count - 1) {
            item++;
            offset += itemHeight;
        }
        boolean atEnd = false;
        if ((item == 0 && offset > 0) || (item == count - 1 && offset < 0)) {
            offset = 0;
            atEnd = true;
        }
        select(item);
        invalidate();
        return atEnd;
    }

    private void startSnap() {
        flinging = false;
        int distance = -Math.round(offset);
        if (distance == 0) {
            offset = 0;
            invalidate();
            return;
        }
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, distance, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        boolean atEnd = scrollItems(y - lastScrollerY);
        lastScrollerY = y;
        if (flinging && atEnd) {
            scroller.forceFinished(true);
        }
        if (!scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (flinging) {
            startSnap();
        } else {
            offset = 0;
            invalidate();
        }
    }
}
