/*
 * A ViewPager whose swiping can be switched off. User touches are handled only after
 * setScanScroll(true). A separate touch mode, set through setViewTouchMode, holds the pager in a
 * fake drag while blocking touch interception and arrow-key paging.
 */
package com.telnerex.b2c.ui.fragment.userinfo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager {

    private boolean viewTouchMode = false;
    private boolean scanScroll = false;

    public ViewPagerCompat(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {

        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {

        // With scanning off, returning false leaves the touch to other views, so the pager cannot
        // be swiped.
        if (this.scanScroll) {

            return super.onTouchEvent(paramMotionEvent);
        }

        return false;
    }

    /*
     * Starts a fake drag when entering touch mode and ends it when leaving.
     */
    public void setViewTouchMode(boolean viewTouchMode) {

        // The isFakeDragging checks keep beginFakeDrag and endFakeDrag paired when the same mode
        // is set twice in a row.
        if (viewTouchMode && !isFakeDragging()) {

            beginFakeDrag();
        } else if (!viewTouchMode && isFakeDragging()) {

            endFakeDrag();
        }

        this.viewTouchMode = viewTouchMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        return this.scanScroll && !viewTouchMode && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean arrowScroll(int direction) {

        // Only left and right focus directions can page, and none can while touch mode is on.
        return !viewTouchMode && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) && super.arrowScroll(direction);
    }
}
