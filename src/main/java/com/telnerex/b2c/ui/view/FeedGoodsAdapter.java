/*
 * List adapter that shows at most five of the owner's products, each bound to a reused or new
 * FeedGoodsItemView; with 8 products the count is min(8, 5) = 5.
 */
package com.telnerex.b2c.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class FeedGoodsAdapter extends BaseAdapter {
	
	FeedGoodsAdapter(FeedGoodsView owner) {
		this.owner = owner;
	}
	
	final FeedGoodsView owner;

	@Override
	public int getCount() {
		return Math.min(owner.products.size(), 5);
	}

	@Override
	public Object getItem(int position) {
		return owner.products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedGoodsItemView view = (FeedGoodsItemView) convertView;
		if (view == null) {
			view = new FeedGoodsItemView(owner.getContext());
		}
		view.bindProduct(owner.products.get(position));
		return view;
	}

}
