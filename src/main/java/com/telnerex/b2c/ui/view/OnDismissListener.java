/*
 * Callback with one no-argument method, onDismiss, for reporting a dismissal.
 */
package com.telnerex.b2c.ui.view;

public interface OnDismissListener {

	public void onDismiss();
}
