/*
 * Grid adapter over the product list of the owner's recommend, shown as square center-cropped
 * ImageViews whose side is the owner's itemSize field; a missing recommend or product list gives a
 * count of zero and a null item.
 */
package com.telnerex.b2c.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.util.ImageLoaderHelper;

class HotShopProductAdapter extends BaseAdapter {
	
	HotShopProductAdapter(HotRecommendShopItemView owner) {
		this.owner = owner;
	}
	
	final HotRecommendShopItemView owner;

	@Override
	public int getCount() {
		if (owner.recommend == null || owner.recommend.getProduct() == null) {
			return 0;
		}
		return owner.recommend.getProduct().size();
	}

	@Override
	public Object getItem(int position) {
		return owner.recommend == null || owner.recommend.getProduct() == null ? null :
			owner.recommend.getProduct().get(position);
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
            // itemSize is read only when a new view is built, so recycled cells keep their
            // original size.
            imageView.setLayoutParams(
                    new AbsListView.LayoutParams(owner.itemSize, owner.itemSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Dropping the old drawable stops a recycled cell from briefly showing the previous
        // product while its new image loads.
        imageView.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(
				owner.recommend.getProduct().get(position).getFormatImages(), 
				imageView, 
				ImageLoaderHelper.getFeedImage());
		return imageView;
	}
}
