/*
 * Callbacks a two-finger detector uses to report when a pinch begins, each scale update with its
 * focus point and ratio, and when the pinch ends.
 */
package com.telnerex.b2c.ui.widget;

import android.graphics.PointF;
import android.view.MotionEvent;

interface GestureListener {

    /**
     * 手指起始点触摸事件
     */
    boolean onGestureBegin(MotionEvent start, MotionEvent current);

    boolean onGestureScale(MotionEvent start, MotionEvent pre, MotionEvent current, PointF focus, float scale);

    boolean onGestureEnd(MotionEvent start, MotionEvent current, MotionEvent end);
}
