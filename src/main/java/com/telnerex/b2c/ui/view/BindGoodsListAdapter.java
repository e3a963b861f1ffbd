/*
 * List adapter over the owner's goodsList, reading that list on every call so rows always match
 * its current contents; each BindGoodsItemView's delete button removes its tagged item and asks
 * the owner to refresh.
 */
package com.telnerex.b2c.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class BindGoodsListAdapter extends BaseAdapter {
	
	BindGoodsListAdapter(BindGoodsView owner) {
		this.owner = owner;
	}
	
	final BindGoodsView owner;

	@Override
	public int getCount() {
		return owner.goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BindGoodsItemView view = (BindGoodsItemView) convertView;
		if (view == null) {
			view = new BindGoodsItemView(owner.getContext());
			view.setDelBindListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// getTag() returns Object, so this calls remove(Object), dropping the entry
					// equal to the tag, not an index.
					owner.goodsList.remove(v.getTag());
					owner.refreshView();
				}
			});
		}
		view.bindProduct(owner.goodsList.get(position));
		return view;
	}
}
