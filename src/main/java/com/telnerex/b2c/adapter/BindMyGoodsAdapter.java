/*
 * List adapter that shows each product in a reused item view and marks whether it appears in a
 * separate selected list, along with its 1-based order in that list. setSelectedProducts must be
 * called before rows are drawn, because getView reads that list on every bind.
 */
package com.telnerex.b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.ui.view.BindMyGoodsItemView;

import java.util.ArrayList;
import java.util.List;

public class BindMyGoodsAdapter extends BaseAdapter {

	private Context context = null;
	private List<FaverProduct> products = new ArrayList<FaverProduct>();
	private List<FaverProduct> selectedProducts;

	public BindMyGoodsAdapter(Context context, List<FaverProduct> products) {
		super();
		this.context = context;
		this.products = products;

	}

	public void setSelectedProducts(List<FaverProduct> selectedProducts) {
		this.selectedProducts = selectedProducts;
	}

	@Override
	public int getCount() {
		return products.size();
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
		// The cast relies on every recycled view having been created here as a
		// BindMyGoodsItemView.
		BindMyGoodsItemView view = (BindMyGoodsItemView) convertView;
		if (view == null) {
			view = new BindMyGoodsItemView(context);
		}

		FaverProduct product = products.get(position);
		view.bindProduct(product);
		
		// 设置选择顺序
		int pos = selectedProducts.indexOf(product);
		// indexOf compares by equals. A product that is not selected gives -1, so the flag is
		// false and the number passed is 0. The third selected product gives index 2 and number 3.
		boolean selectFlag = pos != -1;
		view.setSelectFlag(selectFlag, pos + 1);

		return view;
	}

}
