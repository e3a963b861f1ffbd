package com.telnerex.b2c.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** ViewPager that lets a listener see every touch first (banners stop/restart auto-play). */
public class BannerViewPager extends ViewPager {

    private View.OnTouchListener dispatchListener;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener runs at the start of dispatchTouchEvent; returning true consumes the event. */
    public void setOnDispatchTouchEventListener(View.OnTouchListener listener) {
        dispatchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchListener != null && dispatchListener.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
