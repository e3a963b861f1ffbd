/*
 * Callback with one no-argument method, onRefresh, signalling a refresh.
 */
package com.telnerex.b2c.ui.view;

public interface OnRefreshListener {

	public void onRefresh();
}
