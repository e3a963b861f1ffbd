/*
 * Turns a stream of touch events into a pinch gesture and reports it to a GestureListener. The
 * first finger down stores a copy of the start event. A second pointer down marks the gesture in
 * progress, copies that event, and records the initial finger distance, plus the midpoint focus
 * when the distance exceeds 10. Each later MOVE reports the ratio of the current distance to the
 * initial one. UP or a pointer up ends the gesture.
 */
package com.telnerex.b2c.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Description:双指手势探测器，探测双指手势的动作事件
 */
public class TwoFingerGestureDetector {
	/** 标记当前是否处于双指缩放状态 */
	private boolean inProgress = false;

	/** 起始手势 */
	private MotionEvent startEvent;
	/** 当前手势 */
	private MotionEvent currentEvent;

	/** 手指两点按下时手指间距离 */
	private float startSpan = 1f;
	/**
	 * Moves are reported only while the finger distance exceeds this slop.
	 */
	private int touchSlop;

	/** 这两指焦点在屏幕坐标，静止的是点坐标，可用来参照放大缩小 */
	private PointF focus;

	private GestureListener listener;

	public TwoFingerGestureDetector(Context context, GestureListener listener) {
		focus = new PointF();
		touchSlop = ViewConfiguration.getTouchSlop();
		this.listener = listener;
	}

	@SuppressLint("Recycle")
	public boolean onTouchEvent(MotionEvent event) {
		// Masking strips the pointer-index bits so a second finger's down or up equals the pointer
		// constants.
		int action = event.getAction() & MotionEventCompat.actionMask;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startEvent = MotionEvent.obtain(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (inProgress) {
				float span = getSpan(event);
				if (span > touchSlop) {
					// Example: fingers that started 200 apart and are now 300 apart give a scale
					// of 1.5.
					float scale = span / startSpan;

					if (listener != null) {
						// For moves, the listener's return value becomes this method's result; a
						// move that reports no scale returns false.
						return listener.onGestureScale(startEvent, currentEvent, event, focus, scale);
					}
				}
			}
			break;
		default:
			if (action == MotionEventCompat.actionPointerDown) {
				inProgress = true;
				currentEvent = MotionEvent.obtain(event);

				startSpan = getSpan(event);
				// When the initial span is 10 or less, focus keeps its previous value, which is
				// (0, 0) before any pinch.
				if (startSpan > 10f) {
					computeFocus(focus, event);
				}

				if (listener != null) {
					listener.onGestureBegin(startEvent, currentEvent);
				}
				return true;
			}
			if (action == MotionEvent.ACTION_UP || action == MotionEventCompat.actionPointerUp) {
				inProgress = false;
				if (listener != null) {
					listener.onGestureEnd(startEvent, currentEvent, event);
				}
			}
			break;
		}

		return false;
	}

	/**
	 * 计算两指按下时的直线距离
	 * 
	 * @param event
	 *            触摸事件，至少要有两指
	 * @return 距离
	 */
	@SuppressLint("FloatMath")
	protected static float getSpan(MotionEvent event) {
		// Uses pointer indices 0 and 1, so at least two pointers must be down; the result is the
		// straight-line distance, for example offsets of 30 and 40 give 50.
		final float xs = MotionEventCompat.getX(event, 0) - MotionEventCompat.getX(event, 1);
		final float ys = MotionEventCompat.getY(event, 0) - MotionEventCompat.getY(event, 1);
		return FloatMath.sqrt(xs * xs + ys * ys);
	}

	protected static void computeFocus(PointF focusPoint, MotionEvent event) {
		focusPoint.set((MotionEventCompat.getX(event, 0) + MotionEventCompat.getX(event, 1)) / 2,
				(MotionEventCompat.getY(event, 0) + MotionEventCompat.getY(event, 1)) / 2);
	}
}
