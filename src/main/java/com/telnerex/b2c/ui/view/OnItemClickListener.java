/*
 * Callback that receives the View that was clicked as an item.
 */
package com.telnerex.b2c.ui.view;

import android.view.View;

public interface OnItemClickListener {

	public void onItemClick(View view);
}
