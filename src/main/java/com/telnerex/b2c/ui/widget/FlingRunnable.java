/*
 * Pans a TouchImageView after a fling by driving an android Scroller and reposting itself on the
 * view once per frame. fling starts the scroller and posts the first frame. run advances the
 * scroller, moves the view by the distance covered since the previous frame, and reposts until the
 * scroller finishes. stop cancels pending frames and forces the scroller to end. lastX and lastY
 * hold the previous scroller position, shared between fling and run.
 */
package com.telnerex.b2c.ui.widget;

import android.widget.Scroller;

/**
 * Description:根据手势速度滚动图像
 */
class FlingRunnable implements Runnable {

	final TouchImageView view;

	private Scroller scroller;

	private int lastX;
	private int lastY;

	public FlingRunnable(TouchImageView view) {
		this.view = view;
		this.scroller = new Scroller(view.getContext());
	}

	private void cancelCallbacks() {
		view.removeCallbacks(this);
	}

	/**
	 * 滚屏
	 * 
	 * @param velocityX
	 *            x轴速率
	 * @param velocityY
	 *            y轴速率
	 */
	public void fling(int velocityX, int velocityY) {
		// 当速率为0时，没有效果
		if (velocityX == 0 && velocityY == 0) {
			return;
		}

		cancelCallbacks();

		// A negative velocity starts at Integer.MAX_VALUE, so the scroller, bounded to
		// 0..MAX_VALUE, has room to move downward; a positive velocity starts at 0.
		lastX = velocityX < 0 ? Integer.MAX_VALUE : 0;
		lastY = velocityY < 0 ? Integer.MAX_VALUE : 0;

		scroller.fling(lastX, lastY, velocityX, velocityY, 0, Integer.MAX_VALUE, 0,
				Integer.MAX_VALUE);

		view.post(this);
	}

	/**
	 * 完成滑动
	 */
	public void stop() {
		cancelCallbacks();
		finishScroll();
	}

	/**
	 * Forces the scroller to finish.
	 */
	private void finishScroll() {
		scroller.forceFinished(true);
	}

	@Override
	public void run() {
		if (view.isBitmapEmpty()) {
			finishScroll();
			return;
		}

		// computeScrollOffset() should be called each frame to update the scroller's internal
		// state.
		final boolean needsInvalidate = scroller.computeScrollOffset();

		final int currX = scroller.getCurrX();
		final int currY = scroller.getCurrY();

		int panX = currX - lastX;
		int panY = currY - lastY;
		// Each frame's move is clamped to one view width or height in either direction; for
		// example a pan of -900 on a 720-wide view becomes -720.
		int offsetX = panX > 0 ? Math.min(view.getWidth(), panX) : Math.max(-view.getWidth(), panX);
		int offsetY = panY > 0 ? Math.min(view.getHeight(), panY) : Math.max(-view.getHeight(), panY);

		view.translateBy(offsetX, offsetY);

		// While the scroller reports more motion, the current position becomes the baseline for
		// the next frame's delta and the runnable reposts itself; otherwise the scroller is forced
		// to finish.
		if (needsInvalidate) {
			lastX = currX;
			lastY = currY;

			view.post(this);
		} else {
			finishScroll();
		}
	}
}
