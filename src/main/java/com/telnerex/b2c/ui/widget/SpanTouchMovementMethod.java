/*
 * Routes TextView touches to the LabelSpan under the finger, giving it press, release and click
 * behaviour, and leaves other touches to LinkMovementMethod. onTouchEvent converts the touch to
 * layout coordinates, finds the span at that character offset, then checks the span's own drawn
 * rectangle before pressing, releasing or selecting it. activeSpan remembers the span last touched
 * on down or up so it can be released when the touch moves off or lands elsewhere. The instance is
 * lazily shared, so every TextView using it shares activeSpan.
 */
package com.telnerex.b2c.ui.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Description:TextView响应标签LabelSpan点击事件 
 */
public class SpanTouchMovementMethod extends LinkMovementMethod {
	private static SpanTouchMovementMethod instance;
	private LabelSpan activeSpan;

	@Override
	public boolean onTouchEvent(TextView textView, Spannable text, MotionEvent motionEvent) {
		// obtain the action
		int action = motionEvent.getAction();

		// only responsive to touches
		if ((action != MotionEvent.ACTION_UP)) {
			// Only DOWN, MOVE, UP and CANCEL go on to the span handling; any other action,
			// including actions that carry pointer-index bits, goes straight to the superclass.
			if (action != MotionEvent.ACTION_DOWN) {
				if ((action == MotionEvent.ACTION_CANCEL)) {
				} else if (action != MotionEvent.ACTION_MOVE) {
					return super.onTouchEvent(textView, text, motionEvent);
				}
			}
		}

		// obtain touched coordinates
		int x = (int) motionEvent.getX();
		int y = (int) motionEvent.getY();

		// remove padding
		int x2 = x - textView.getTotalPaddingLeft();
		int y2 = y - textView.getTotalPaddingTop();

		// remove scrolling
		int x3 = x2 + textView.getScrollX();
		int y3 = y2 + textView.getScrollY();

		// check if the text and positions match
		Layout layout = textView.getLayout();
		// x3 and y3 are in layout coordinates, the space LabelSpan.draw records its origin in, so
		// containsPoint can compare them directly.
		int line = layout.getLineForVertical(y3);
		int offset = layout.getOffsetForHorizontal(line, x3);
		// Spans covering the touched character offset are fetched, and only the first one is used.
		LabelSpan[] labelSpanArr = text.getSpans(offset, offset, LabelSpan.class);
		if (labelSpanArr != null && labelSpanArr.length != 0) {
			LabelSpan span = labelSpanArr[0];

			// the touch must be directly over the character
			if (action == MotionEvent.ACTION_UP) {
				// On UP inside the span, a different span still marked active is only released and
				// not clicked; otherwise this span is selected, which fires onClick.
				if (span.containsPoint(x3, y3)) {
					if (activeSpan != null && span != activeSpan) {
						activeSpan.release(textView);
					} else {
						span.select(textView);
					}
				} else {
					span.release(textView);
				}
			} else if (action == MotionEvent.ACTION_DOWN) {
				
				if (span.containsPoint(x3, y3)) {
					span.press(textView);
				} else {
					span.release(textView);
				}
			} else if (action == MotionEvent.ACTION_MOVE) {
				// Moving off this span releases the active span, which need not be this one.
				if (!span.containsPoint(x3, y3)) {
					if (activeSpan != null) {
						activeSpan.release(textView);
					}
				}
			} else if (action == MotionEvent.ACTION_CANCEL) {
				span.release(textView);
			}

			// DOWN and UP make this span the active one, releasing any earlier active span first.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				if (span != activeSpan) {
					if (activeSpan != null) {
						activeSpan.release(textView);
					}
					activeSpan = span;
				}
			}
			// Returning true consumes the event, so LinkMovementMethod does not also handle it.
			return true;
		} else {
			// touch was not over a label
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
				if (activeSpan != null) {
					activeSpan.release(textView);
				}
			}
		}

		return super.onTouchEvent(textView, text, motionEvent);
	}

	/**
	 * Retrieves the only instance.
	 */
	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new SpanTouchMovementMethod();
		}
		return instance;
	}
}
