package com.telnerex.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.CenterProduct;
import com.telnerex.b2c.ui.view.PartStatusRelative;

import java.util.List;

/**
 * Rows of the seller's product list; tapping a row (handled by the list) opens the product page.
 */
public class CenterProductAdapter extends BaseAdapter {

	private Context context;
	private List<CenterProduct> products;

	public CenterProductAdapter(Context context, List<CenterProduct> products) {
		this.context = context;
		this.products = products;
	}

	/**
	 * Shows the given list; callers still call notifyDataSetChanged.
	 */
	public void setList(List<CenterProduct> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PartStatusRelative row;
		if (convertView == null) {
			row = new PartStatusRelative(context);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			row.setBackgroundColor(context.getResources().getColor(R.color.white_color));
		} else {
			row = (PartStatusRelative) convertView;
		}
		// Title and price; the product page shows the rest.
		CenterProduct product = products.get(position);
		row.setWidgetInfo(R.drawable.ic_product, product.getTitle(), "¥" + product.getPrice());
		return row;
	}
}
