/*
 * Scale animation that passes through a list of scale values, one 100 ms step each, about the
 * view's centre. The constructor sets the total duration from the step count. applyTransformation
 * maps overall progress to a step and interpolates linearly from the previous step's value, or
 * from 1 before the first step, to the current one. initialize stores the view centre as the
 * pivot.
 */
package com.telnerex.b2c.ui.widget;

import android.graphics.Matrix;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * 连续缩放动画
 * 
 */
public class MultiStepScaleAnimation extends ScaleAnimation {
	/**
	 * 每一段时长100毫秒
	 */
	private final long stepDuration = 100;

	private float pivotX, pivotY;
	private float[] scaleSteps = null;

	/**
	 * 
	 * @param stepValues
	 *            依次为每个分段的目标缩放值。
	 */
	public MultiStepScaleAnimation(boolean fillTransformation, float... stepValues) {
		super(1f, 1f, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

		this.scaleSteps = stepValues;
		// With null steps the duration stays unset, and applyTransformation falls back to the
		// superclass's constant scale of 1.
		if (this.scaleSteps != null) {
			super.setDuration(stepValues.length * stepDuration);
			super.setFillAfter(fillTransformation);
		}
	}

	/**
	 * 
	 * @param stepValues
	 *            依次为每个分段的目标缩放值
	 */
	public MultiStepScaleAnimation(float... stepValues) {
		this(true, stepValues);
	}

	@Override
	protected void applyTransformation(float partialCompleted, Transformation transformation) {

		if (scaleSteps == null || scaleSteps.length == 0) {
			super.applyTransformation(partialCompleted, transformation);
		} else {
			// Example with steps {1.2, 0.9}: progress 0.75 gives partialScale 1.5, step n 1 and
			// fraction 0.5, so the scale is 1.2 + (0.9 - 1.2) * 0.5 = 1.05.
			int len = scaleSteps.length;

			// 第partialScale段
			float partialScale = len * partialCompleted;

			// 起始图像
			int n = (int) partialScale;
			// 当前段内的进度
			float fraction = partialScale - n;
			float m = 1f;
			float n1;
			if (n <= 0) {
				n1 = scaleSteps[n];
			} else if (n >= len) {
				n--;
				m = scaleSteps[n];
				n1 = 1f;
			} else {
				m = scaleSteps[n - 1];
				n1 = scaleSteps[n];
			}

			float scale = (n1 - m) * fraction + m;

			final Matrix matrix = transformation.getMatrix();
			matrix.setScale(scale, scale, this.pivotX, this.pivotY);
		}
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);

		// Integer division: an odd width such as 101 puts the pivot at 50.
		pivotX = width / 2;
		pivotY = height / 2;
	}
}
