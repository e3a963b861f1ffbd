/*
 * Grid adapter showing the product images of the owner's current recommend as square,
 * center-cropped ImageViews sized by the owner's getItemSize(); with no recommend or no product
 * list it reports zero items and a null item.
 */
package com.telnerex.b2c.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.util.ImageLoaderHelper;

class DarenProductAdapter extends BaseAdapter {
	
	DarenProductAdapter(DarenRecommendItemView owner) {
		this.owner = owner;
	}
	
	final DarenRecommendItemView owner;

	@Override
	public int getCount() {
		if (owner.recommend == null || owner.recommend.getProductList() == null) {
			return 0;
		}
		return owner.recommend.getProductList().size();
	}

	@Override
	public Object getItem(int position) {
		return owner.recommend == null || owner.recommend.getProductList() == null ? null :
			owner.recommend.getProductList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(owner.getContext());
			// The size is read only when a new view is built; recycled views keep the size they
			// were created with.
			int itemSizeInPx = owner.getItemSize();
			imageView.setLayoutParams(
					new AbsListView.LayoutParams(itemSizeInPx, itemSizeInPx));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Clearing the drawable first keeps a recycled cell from showing the previous product's
		// image while the new one loads.
		imageView.setImageDrawable(null);
		ImageLoader.getInstance().displayImage(
				owner.recommend.getProductList().get(position).getFormatImages(), 
				imageView, ImageLoaderHelper.getFeedImage());
		return imageView;
	}
}
