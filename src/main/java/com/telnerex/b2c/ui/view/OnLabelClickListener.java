/*
 * Callback for a label click, passing both the clicked View and its Label.
 */
package com.telnerex.b2c.ui.view;

import android.view.View;

import com.telnerex.b2c.model.Label;

public interface OnLabelClickListener {
	public void onLabelClick(View view, Label label);

}
