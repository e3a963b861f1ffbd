/*
 * Pager adapter for the owner product's large pictures, each page a center-cropped ImageView as
 * tall as the screen is wide, whose click opens the owner's image gallery. When the owner's banner
 * is scrollable the count gains two extra pages, and owner.toRealPosition maps each pager position
 * back to a picture index. Created views are remembered per pager position through weak
 * references, so a page reuses its earlier view while that view is still reachable.
 */
package com.telnerex.b2c.ui.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ImageLoaderHelper;

import java.lang.ref.WeakReference;

class GoodDetailPagerAdapter extends PagerAdapter {
	
	GoodDetailPagerAdapter(GoodDetailInfoView owner) {
		this.owner = owner;
	}

	final GoodDetailInfoView owner;
	
	private SparseArray<WeakReference<ImageView>> imageViewCache =
			new SparseArray<WeakReference<ImageView>>();

	@Override
	public int getCount() {
		if (owner.product == null || owner.product.getLargePics() == null) {
			return 0;
		}
		if (owner.isBannerScrollable()) {
			// For 4 pictures the pager holds 6 pages; the two extra positions are resolved to
			// pictures by toRealPosition.
			return owner.product.getLargePics().size() + 2;			
		} else {
			return owner.product.getLargePics().size();
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = null;
		WeakReference<ImageView> reference = imageViewCache.get(position);
		if (reference != null) {
			imageView = reference.get();
		}
		if (imageView == null) {
			imageView = new ImageView(owner.getContext());
			ViewPager.LayoutParams params = new ViewPager.LayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = AppUtil.getScreenWidth();
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		    imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					owner.openImageGallery();
				}
		    	
		    });
			imageViewCache.put(position, new WeakReference<ImageView>(imageView));
		}
		ImageLoader.getInstance().displayImage(
				owner.product.getLargePics().get(owner.toRealPosition(position)),
		        imageView, ImageLoaderHelper.getPurgeableFull());
		// Each view is added at index 0 of the container and removed again in destroyItem.
		container.addView(imageView, 0);
		
		return imageView;
	}
}
