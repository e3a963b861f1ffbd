/*
 * Callback for a page change, passing the target position toPos.
 */
package com.telnerex.b2c.ui.view;

public interface OnPageChangeListener {

	public void onPageChange(int toPos);
}
