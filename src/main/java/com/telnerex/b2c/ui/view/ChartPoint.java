package com.telnerex.b2c.ui.view;

/**
 * A vertex of the shaded polygon drawn under the line of a PolygonLineView.
 */
public class ChartPoint {

	/** Horizontal position in the view's pixels. */
	public final float x;
	/** Vertical position in the view's pixels. */
	public final float y;

	/**
	 * The owner is only the chart the point belongs to; nothing is read from it.
	 */
	public ChartPoint(PolygonLineView owner, float x, float y) {
		this.x = x;
		this.y = y;
	}
}
