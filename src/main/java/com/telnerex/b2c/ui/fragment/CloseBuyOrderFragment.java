/*
 * Sets the shared order query to status 4 with seller flag 0 for the current page, and sets the
 * adapter's seller flag to 0.
 */
package com.telnerex.b2c.ui.fragment;

public class CloseBuyOrderFragment extends NoStatusOrderFragment{

	@Override
	public void applyFilter(int title, int empty, int desc) {
		getQueryParams().setPage(page);
		getQueryParams().setStatus(4);
		getQueryParams().setIsSeller(0);
		orderAdapter.setIsSeller(0);
	}

}
