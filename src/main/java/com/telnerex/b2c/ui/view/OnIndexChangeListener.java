/*
 * Callback that receives the new index as an int position when it changes.
 */
package com.telnerex.b2c.ui.view;

public interface OnIndexChangeListener {

	public void onIndexChanged(int position);
	
}
