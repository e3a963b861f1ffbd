/*
 * Adapter that lists products through PublicPrdItemView rows. It creates a view only when none is
 * recycled and rebinds each view with the product and its position. A null list yields zero rows.
 */
package com.telnerex.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.ui.view.PublicPrdItemView;

import java.util.List;

public class PublicProductAdapter extends BaseAdapter {
	private List<FaverProduct> products;
	private Context context;

	public PublicProductAdapter(Context context, List<FaverProduct> products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (products == null) {
			return null;
		}
		
		FaverProduct product = products.get(position);
		// Recycled views are assumed to be PublicPrdItemView, the only view type this adapter
		// creates.
		PublicPrdItemView view = (PublicPrdItemView) convertView;
		if(view == null){
			view = new PublicPrdItemView(context);
		}
		
		view.bindProduct(product, position);

		return view;
	}
}
