/*
 * Callback that receives the View that was clicked.
 */
package com.telnerex.b2c.ui.view;

import android.view.View;

public interface OnViewClickListener {
	public void onViewClick(View view);
}
