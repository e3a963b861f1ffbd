/*
 * Runs the standard ImageView touch handling but always returns false from onTouchEvent, so it
 * never claims a gesture and the rest of that gesture goes to its parent instead.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class JustNoTouchImageView extends ImageView {

	int offsetX = 0;
	int offsetY = 0;

	public JustNoTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initImage();
	}

	public JustNoTouchImageView(Context context) {
		super(context);
		initImage();
	}

	private void initImage() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return false;
	}
}
