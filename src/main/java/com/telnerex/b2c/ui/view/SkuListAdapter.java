/*
 * List adapter over the owner's skus, each shown in an AddSkuItemView; a row's delete button
 * removes the SKU tagged on the clicked view from that list and calls notifySkuSizeChanged on the
 * owner.
 */
package com.telnerex.b2c.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.model.Sku;

class SkuListAdapter extends BaseAdapter {
	
	SkuListAdapter(AddSkuView owner) {
		this.owner = owner;
	}
	
	final AddSkuView owner;

	@Override
	public int getCount() {
		return owner.skus.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.skus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddSkuItemView view = (AddSkuItemView) convertView;
		if (view == null) {
			view = new AddSkuItemView(owner.getContext());
			view.setClickDelSkuBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					owner.skus.remove(v.getTag());
					owner.notifySkuSizeChanged();
				}
			});
		}
		Sku sku = owner.skus.get(position);
		// A null entry is not bound, so the view keeps whatever it showed before.
		if (sku != null) {
			view.bindSku(sku);
		}
		return view;
	}


}
