/*
 * Pager adapter for the owner's home banners: when owner.hasMultipleBanners() holds, two extra
 * pages are added and owner.toPrevPosition maps each pager position to a banner index. Each page
 * is a full-size, center-cropped ImageView tagged with its BoardArea; a click reports a page view
 * and opens the area's URL, using the refreshing browser when the area type equals
 * HomeBannerView.bannerType. Views are cached per pager position through weak references.
 */
package com.telnerex.b2c.ui.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.model.BoardArea;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.UrlRouter;

import java.lang.ref.WeakReference;

class HomeBannerPagerAdapter extends PagerAdapter {
	
	HomeBannerPagerAdapter(HomeBannerView owner) {
		this.owner = owner;
	}
	
	final HomeBannerView owner;
	
	private SparseArray<WeakReference<ImageView>> imageViewCache =
			new SparseArray<WeakReference<ImageView>>();

	@Override
	public int getCount() {
		if (owner.hasMultipleBanners()) {
			return owner.banners.size() + 2;
		} else {
			return owner.banners.size();
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is rebuilt on notifyDataSetChanged, so new banners replace the shown ones.
		return POSITION_NONE;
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
		int bannerPosition = owner.toPrevPosition(position);
		ImageView imageView = null;
		WeakReference<ImageView> reference = imageViewCache.get(position);
		if (reference != null) {
			imageView = reference.get();
		}
		if (imageView == null) {
			imageView = new ImageView(owner.getContext());
			ViewPager.LayoutParams params = new ViewPager.LayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The area is read from the tag at click time, so a reused view opens
					// whichever banner was bound to it last; an untagged view does nothing.
					BoardArea area = (BoardArea) v.getTag();
					if (area != null) {
					    // The reported page id is "2." followed by the area id, so area 15 gives
					    // "2.15".
					    StatsReporter.reportPageView(owner.getContext(), "2." + String.valueOf(area.getId()));
					    if(HomeBannerView.bannerType == area.getType().intValue()){
					        UrlRouter.openReflashBrowser(owner.getContext(), area.getUrl(), area.getId());
					    }else{
						    UrlRouter.openBrowser(owner.getContext(), area.getUrl());					        
					    }
					}
				}
			});
			imageViewCache.put(position, new WeakReference<ImageView>(imageView));
		}
		BoardArea area = owner.banners.get(bannerPosition);
		// The tag is set on every instantiation, cached view or not, keeping the click target in
		// step with this page's banner.
		imageView.setTag(area);
		ImageLoader.getInstance().displayImage(area.getPic(), 
				imageView, 
				ImageLoaderHelper.getHomeBanner());
		container.addView(imageView, 0);
		
		return imageView;
	
	}
}
