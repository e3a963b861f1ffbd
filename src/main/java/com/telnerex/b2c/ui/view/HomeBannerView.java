/*
 * Shows a looping, auto-advancing banner pager with one dot indicator per banner, filled either
 * from the banner list request or from the shop banner request. On success each loader's handler
 * caches the list in a file; on failure with ErrorCode.UNKNOWN it falls back to that cache, and on
 * any other failure it shows a toast. Whenever a list is shown, both loaders refill the shared
 * banners list, refresh the adapter, rebuild the dots and jump to pager page 1. Auto-play runs on
 * a Timer thread, posts each step back to the pager, and pauses while a finger is down.
 */
package com.telnerex.b2c.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.BoardArea;
import com.telnerex.b2c.model.BoardAreaShop;
import com.telnerex.b2c.net.acc.BannerListAcc;
import com.telnerex.b2c.net.acc.BannerShopListAcc1;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.BannerShopTopParams1;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.ErrorCode;
import com.telnerex.b2c.ui.widget.BannerViewPager;
import com.telnerex.b2c.util.FileStore;
import com.telnerex.b2c.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class HomeBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

	BannerViewPager bannerPager;

	HomeBannerPagerAdapter adapter;

	/**
	 * Shared by both loaders and the position helpers; whichever response is shown last replaces
	 * the contents, and an empty list hides rootView.
	 */
	List<BoardArea> banners = new ArrayList<BoardArea>();

	private LinearLayout indicatorLayout;

	View rootView;

	public HomeBannerView(Context context) {
		super(context);
		initView();
	}

	public HomeBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.vw_home_banner, this);
		bannerPager = (BannerViewPager) findViewById(R.id.banner_pager);
		adapter = new HomeBannerPagerAdapter(this);
		bannerPager.setAdapter(adapter);
		bannerPager.setOnPageChangeListener(this);
		// A press stops auto-play so it cannot move the page under the finger, and a release,
		// cancel or outside touch schedules a fresh 4000 ms task; returning false leaves the event
		// to the pager's own handling.
		bannerPager.setOnDispatchTouchEventListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					stopAutoPlay();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					startAutoPlay();
					break;
				}
				return false;
			}
		});
		rootView = findViewById(R.id.rl_banner_root);
		indicatorLayout = (LinearLayout) findViewById(R.id.ll_select_flag);
	}

	public void loadBanners() {
		FairyRequestParams params = new FairyRequestParams();
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int code,BaseApiResult result) {
				onLoadError(code,(CommonApiResult<List<BoardArea>>) result);
			}

			@Override
			public void onSuccess(BaseApiResult result) {
				onBannersLoaded((CommonApiResult<List<BoardArea>>) result);
			}
			
			// The raw list is cached before it is shown, so a later failure with the unknown error
			// code can still show the last successful banners.
			public void onBannersLoaded(CommonApiResult<List<BoardArea>> result) {
				FileStore.saveObject(getContext(), result.getData(),
						"HomeBannerView_banner_cache");
				List<BoardArea> list = result.getData();
				showBanners(list);
			}
			
			// Page 1 is the first real banner, so it is shown without animation and dot 0 is
			// selected to match; page 0 is the boundary copy that onPageScrollStateChanged
			// redirects.
			private void showBanners(List<BoardArea> list) {
				banners.clear();
				banners.addAll(list);
				if (banners.isEmpty()) {
					rootView.setVisibility(GONE);
				} else {
					rootView.setVisibility(VISIBLE);
					adapter.notifyDataSetChanged();
					updateIndicators(banners.size());
					bannerPager.setCurrentItem(1, false);
					selectIndicator(0);
				}
			}

			public void onLoadError(int code,CommonApiResult<List<BoardArea>> result) {
				// Only the unknown error code falls back to the cache, and nothing changes if no
				// cache exists; any other code shows the server message when present, else the
				// message mapped from the code.
				if (code == ErrorCode.UNKNOWN.getCode()) {
					List<BoardArea> list = (List<BoardArea>) FileStore
							.loadObject(getContext(),
									"HomeBannerView_banner_cache");
					if (list != null) {
						showBanners(list);
					}
				}else{
					String error;
					if (result != null && StringUtils.isNotEmpty(result.getMsg())) {
						error = result.getMsg();
					} else {
						 error = ErrorCode.getErrorMsg(code);
					}
					ToastUtil.showToast(getContext().getApplicationContext(), error);
				}
			}
		};
		new BannerListAcc(params, handler).access();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Looping applies only with two or more banners, and the jump is posted so it runs after
		// this scroll callback returns.
		if (state == ViewPager.SCROLL_STATE_IDLE && hasMultipleBanners()) {
			final int currentItem = bannerPager.getCurrentItem();
			if (currentItem == 0 || currentItem == adapter.getCount() - 1) {
				// jump from a boundary copy to the matching real page without animation
				bannerPager.post(new Runnable() {
					@Override
					public void run() {
						bannerPager.setCurrentItem(toLoopPosition(currentItem),
								false);
					}
				});
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The selected dot follows the real banner index: with 3 banners, page 1 selects dot 0,
		// page 3 selects dot 2 and boundary page 4 selects dot 0.
		selectIndicator(toPrevPosition(position));
	}

	/**
	 * Removes all dots before adding new ones, so repeated loads leave exactly count dots; each
	 * dot after the first gets a left margin of banner_point_space.
	 */
	final void updateIndicators(int count) {
		indicatorLayout.removeAllViews();
		for (int i = 0; i < count; ++i) {
			ImageView imageView = new ImageView(getContext());
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(
					i == 0 ? 0 : getResources().getDimensionPixelSize(
							R.dimen.banner_point_space), 0, 0, 0);
			imageView.setLayoutParams(params);
			imageView.setImageDrawable(getResources().getDrawable(
					R.drawable.bannner_point));
			indicatorLayout.addView(imageView);
		}
	}

	/**
	 * An index with no matching child leaves every dot unselected.
	 */
	final void selectIndicator(int currentItem) {
		for (int i = 0; i < indicatorLayout.getChildCount(); ++i)
			indicatorLayout.getChildAt(i).setSelected(i == currentItem);
	}

	private Timer autoPlayTimer;
	private TimerTask autoPlayTask;

	/**
	 * Calling stopAutoPlay first means only one task is scheduled at a time, while the Timer
	 * itself is reused. Each step moves to the next page, wrapping to 0 by taking the result
	 * modulo the adapter count, and is skipped when the adapter is empty.
	 */
	public void startAutoPlay() {
		stopAutoPlay();
		if (autoPlayTimer == null) {
			autoPlayTimer = new Timer("auto_play_banner");
		}
		autoPlayTask = new TimerTask() {
			@Override
			public void run() {
				bannerPager.post(new Runnable() {
					@Override
					public void run() {
						if (adapter.getCount() == 0)
							return;
						bannerPager
								.setCurrentItem((bannerPager.getCurrentItem() + 1)
										% adapter.getCount());
					}
				});
			}
		};
		autoPlayTimer.schedule(autoPlayTask, 4000, 4000);
	}

	/**
	 * Only the task is cancelled; the Timer thread stays for the next startAutoPlay, and purge
	 * drops the cancelled task from its queue.
	 */
	public void stopAutoPlay() {
		if (autoPlayTask != null && autoPlayTimer != null) {
			autoPlayTask.cancel();
			autoPlayTimer.purge();
			autoPlayTask = null;
		}
	}

	boolean hasMultipleBanners() {
		return banners != null && banners.size() > 1;
	}

	/**
	 * Shifts a pager position back by one and wraps it into 0 to size-1, so page 0 becomes the
	 * last banner; with fewer than two banners the position is returned unchanged.
	 */
	int toPrevPosition(int position) {
		if (hasMultipleBanners() && !banners.isEmpty()) {
			return (banners.size() + position - 1) % banners.size();
		}
		return position;
	}

	/**
	 * With 3 banners, boundary page 0 becomes 3 (the last real banner) and page 4 becomes 1 (the
	 * first); other pages, and lists of fewer than two banners, pass through unchanged.
	 */
	int toLoopPosition(int position) {
		if (hasMultipleBanners() && !banners.isEmpty()) {
			if (position == 0) {
				position += banners.size();
			} else if (position == 1 + banners.size()) {
				position -= banners.size();
			}
		}
		return position;
	}
	
	
	static int bannerType = 200;
	public void loadShopBanners() {
		BannerShopTopParams1 params = new BannerShopTopParams1();
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int code, BaseApiResult result) {
				onLoadError(code,(CommonApiResult<List<BoardAreaShop>>) result);
			}

			@Override
			public void onSuccess(BaseApiResult result) {
				onShopBannersLoaded((CommonApiResult<List<BoardAreaShop>>) result);
			}
			
			// Shop results are converted before caching, so this cache key holds BoardArea
			// objects, the type the error path reads back.
			public void onShopBannersLoaded(CommonApiResult<List<BoardAreaShop>> result) {
				List<BoardArea> list = convertShopBanners(result.getData());
				FileStore.saveObject(getContext(), list,
						"ShopBannerView_banner_cache");
				showBanners(list);
			}
			
			private void showBanners(List<BoardArea> list) {
				banners.clear();
				banners.addAll(list);
				if (banners.isEmpty()) {
					rootView.setVisibility(GONE);
				} else {
					rootView.setVisibility(VISIBLE);
					adapter.notifyDataSetChanged();
					updateIndicators(banners.size());
					bannerPager.setCurrentItem(1, false);
					selectIndicator(0);
				}
			}

			public void onLoadError(int code,CommonApiResult<List<BoardAreaShop>> result) {
				if (code == ErrorCode.UNKNOWN.getCode()) {
					List<BoardArea> list = (List<BoardArea>) FileStore
							.loadObject(getContext(),
									"ShopBannerView_banner_cache");
					if (list != null) {
						showBanners(list);
					}
				}else{
					String error;
					if (result != null && StringUtils.isNotEmpty(result.getMsg())) {
						error = result.getMsg();
					} else {
						 error = ErrorCode.getErrorMsg(code);
					}
					ToastUtil.showToast(getContext().getApplicationContext(), error);
				}
			}
		};
		new BannerShopListAcc1(params, handler).access();
	}
	
	/**
	 * Copies id, pic, title and url of each shop entry into a new BoardArea of type bannerType,
	 * keeping the order; the local list shadows the banners field, which is left untouched.
	 */
	private List<BoardArea> convertShopBanners(List<BoardAreaShop> shops){
		List<BoardArea> banners = new ArrayList<BoardArea>();
		for (BoardAreaShop shop : shops) {
			BoardArea areas = new BoardArea();
			areas.setId(shop.getId());
			areas.setPic(shop.getPic());
			areas.setTitle(shop.getTitle());
			areas.setType(bannerType);
			areas.setUrl(shop.getUrl());
			banners.add(areas);
		}
		return banners;
	}

}
