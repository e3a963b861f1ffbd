/*
 * Sets the shared order query to status -1 with seller flag 1, keeping the current page, and sets
 * the adapter's seller flag to 1.
 */
package com.telnerex.b2c.ui.fragment;

public class AllSellOrderFragment extends NoStatusOrderFragment {

	@Override
	public void applyFilter(int title, int empty, int desc) {
		getQueryParams().setPage(page);
		getQueryParams().setStatus(-1);
		getQueryParams().setIsSeller(1);
		orderAdapter.setIsSeller(1);

	}

}
