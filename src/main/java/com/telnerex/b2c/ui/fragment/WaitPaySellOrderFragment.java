package com.telnerex.b2c.ui.fragment;

public class WaitPaySellOrderFragment extends NoStatusOrderFragment {

	/**
	 * The arguments are ignored and the page comes from the field page. The query and the adapter
	 * must get the same isSeller.
	 */
	@Override
	public void applyFilter(int page, int type, int status) {
		super.getQueryParams().setPage(super.page);
		super.getQueryParams().setStatus(1);
		super.getQueryParams().setIsSeller(1);
		super.orderAdapter.setIsSeller(1);
	}
}
