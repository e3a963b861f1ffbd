/*
 * Grid adapter for products drawn as square thumbnails whose side is a third of the screen width
 * less 36dp. A cell shows a video cover with a play icon when the product has no formatted images
 * but does have a video URL. Otherwise it shows the formatted image and a price label, which is
 * hidden for a null or "0" price. Cells reuse recycled views through ProductViewHolder tags.
 */
package com.telnerex.b2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.tools.utils.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
	private List<FaverProduct> products;
	private LayoutInflater inflater = null;
	private int itemWidth = 0;
	private FrameLayout.LayoutParams itemParams;
	
	public ProductGridAdapter(Context context, List<FaverProduct> products) {
		this.products = products;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Example: if the width call returns 1080 and dpToPx yields 108 for 36dp, the side is
		// (1080 - 108) / 3 = 324 px. Integer division drops any remainder.
		itemWidth = (R.getScreenWidth(context) - CommonUtils.dpToPx(context, 36.0F)) / 3;

		// A single params object, with width equal to height, is shared by every cell's image, so
		// all thumbnails have the same square size.
		itemParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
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
		ProductViewHolder holder = null;
		FaverProduct product = products.get(position);

		if (convertView == null) {
			// Inflating with the parent but attachToRoot false applies the layout's XML params
			// without adding the view to the grid.
			convertView = inflater.inflate(com.telnerex.b2c.R.layout.vw_listitem_public_maininfo, parent, false);
			holder = new ProductViewHolder();
			holder.image = (ImageView) convertView.findViewById(com.telnerex.b2c.R.id.public_img);
			holder.price = (TextView) convertView.findViewById(com.telnerex.b2c.R.id.public_price);
			holder.playIcon = (ImageView) convertView.findViewById(com.telnerex.b2c.R.id.iv_play);
			holder.image.setLayoutParams(itemParams);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		// This is the video case: formatted images are null or empty, and the video exists with a
		// non-null URL.
		if ((product.getFormatImages() == null || product.getFormatImages().length() == 0)
				&& (product.getVideo() != null && product.getVideo().getUrl() != null)) {
			// 是视频
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(product.getVideo().getImgUrl(), holder.image, ImageLoaderHelper.getProductImage());
		} else {
			// A null img sets a placeholder background. The loader call below runs only for
			// non-empty formatted images, so an item may get both.
			if (product.getImg() == null) {
				holder.image.setBackgroundResource(com.telnerex.b2c.R.drawable.pic);
			}
			holder.playIcon.setVisibility(View.INVISIBLE);

			if (product.getFormatImages() != null && product.getFormatImages().length() > 0) {
				ImageLoader.getInstance().displayImage(product.getFormatImages(), holder.image, ImageLoaderHelper.getProductImage());
			}

			// A price of exactly "0" counts as no price. Otherwise "12.5" becomes "¥12.5" before
			// it is passed to formatTwoDecimals.
			if (product.getPrice() != null && !product.getPrice().equals("0")) {
				holder.price.setVisibility(View.VISIBLE);
				holder.price.setText(CommonUtils.formatTwoDecimals("¥" + product.getPrice()));
			} else {
				holder.price.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
