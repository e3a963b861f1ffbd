/*
 * Fetches banner entries from the network and shows them in a looping pager with one indicator dot
 * per banner, advancing every four seconds. onViewCreated wires the pager, its touch listener and
 * the dots container, then starts the load. A successful load refills banners, rebuilds the dots
 * and jumps to the first real page. On each page change the pager index is mapped to a banner
 * index to light the right dot. When scrolling settles on an edge page, the pager jumps without
 * animation to the inner page that shows the same banner. Auto-play runs from onResume to onPause
 * and stops while a finger is down. One Timer is reused, and its task is replaced on each start.
 */
package com.telnerex.b2c.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.model.BoardArea;
import com.telnerex.b2c.net.acc.BannerListAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.ErrorCode;
import com.telnerex.b2c.ui.widget.BannerViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class HomeBannerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	/**
	 * Logical banner list. Its size sets the number of dots and drives the wrap-around arithmetic
	 * in getRealPosition and getLoopPosition.
	 */
	List<BoardArea> banners = new ArrayList<BoardArea>();

	View bannerRoot;
	BannerViewPager bannerPager;
	BannerAdapter bannerAdapter;
	private LinearLayout flagLayout;
	/**
	 * Created lazily on the first startAutoPlay and then reused. Only the task is cancelled and
	 * replaced.
	 */
	private Timer autoPlayTimer;
	private TimerTask autoPlayTask;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View frView = inflater.inflate(R.layout.fr_home_banner, container, false);
		return frView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bannerPager = (BannerViewPager) getView().findViewById(R.id.banner_pager);
		bannerAdapter = new BannerAdapter(this);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(this);
		// Pauses auto-play while a finger is down and resumes it on release, cancel or an outside
		// touch. Returning false leaves the event to the pager, so swiping still works.
		bannerPager.setOnDispatchTouchEventListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					stopAutoPlay();
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_OUTSIDE:
					startAutoPlay();
					break;
				default:
					break;
				}
				return false;
			}
		});
		bannerRoot = view.findViewById(R.id.rl_banner_root);
		flagLayout = (LinearLayout) view.findViewById(R.id.ll_select_flag);
		loadBanners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-play runs only between onResume and onPause, so a hidden pager is not advanced.
		startAutoPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopAutoPlay();
	}

	public void loadBanners() {
		FairyRequestParams params = new FairyRequestParams();
		BannerListAcc acc = new BannerListAcc(params, new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, BaseApiResult errorResponse) {
				@SuppressWarnings("unchecked")
				final CommonApiResult<List<BoardArea>> result = (CommonApiResult<List<BoardArea>>) errorResponse;
				handleBannerError(statusCode, result);
			}

			@Override
			public void onSuccess(BaseApiResult orignalResponse) {
				@SuppressWarnings("unchecked")
				final CommonApiResult<List<BoardArea>> result = (CommonApiResult<List<BoardArea>>) orignalResponse;
				handleBanners(result);
			}

			public void handleBanners(final CommonApiResult<List<BoardArea>> result) {
				// Replaces the list rather than appending, so a repeated load does not duplicate
				// banners.
				banners.clear();
				banners.addAll(result.getData());
				if (banners.isEmpty()) {
					bannerRoot.setVisibility(View.GONE);
				} else {
					bannerRoot.setVisibility(View.VISIBLE);
					bannerAdapter.notifyDataSetChanged();
					addPointViews(banners.size());
					// Lands on pager page 1 without animation, which getRealPosition maps to
					// banner 0. This matches dot 0, selected on the next line.
					bannerPager.setCurrentItem(1, false);
					selectPoint(0);
				}
			}

			public void handleBannerError(final int statusCode, final CommonApiResult<List<BoardArea>> result) {
				String toastMessage = null;
				// result may be null. In that case, or when it has no message, the text is looked
				// up from the HTTP status code.
				if (result != null && StringUtils.isNotEmpty(result.getMsg())) {
					toastMessage = result.getMsg();
				} else {
					toastMessage = ErrorCode.getErrorMsg(statusCode);
				}
				ToastUtil.showToast(getActivity().getApplicationContext(), toastMessage);
			}
		});
		acc.access();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Acts only once scrolling is idle, so the jump never interrupts a drag. With zero or one
		// banner no wrapping is done.
		if (state == ViewPager.SCROLL_STATE_IDLE && hasMultipleBanners()) {
			final int position = bannerPager.getCurrentItem();
			if (position == 0 || position == bannerAdapter.getCount() - 1) {
				// Posted so that the non-animated jump runs after the pager finishes its own idle
				// handling. With three banners, page 0 moves to 3, and if the adapter's last page
				// is 4, it moves to 1.
				bannerPager.post(new Runnable() {

					@Override
					public void run() {
						bannerPager.setCurrentItem(getLoopPosition(position), false);
					}
				});
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Both a duplicate edge page and its inner twin light the same dot, because each is mapped
		// to its banner index first.
		int actualPosition = getRealPosition(position);
		selectPoint(actualPosition);
	}

	final void addPointViews(int size) {
		flagLayout.removeAllViews();
		for (int i = 0; i < size; i++) {
			ImageView point = new ImageView(getActivity());
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			// A left margin goes before every dot except the first, so no gap comes before the
			// row.
			params.setMargins((i == 0 ? 0 : getResources().getDimensionPixelSize(R.dimen.banner_point_space)), 0, 0, 0);
			point.setLayoutParams(params);
			point.setImageDrawable(getResources().getDrawable(R.drawable.bannner_point));
			flagLayout.addView(point);
		}
	}

	final void selectPoint(int select) {
		for (int i = 0; i < flagLayout.getChildCount(); i++) {
			// When select is in range exactly one dot is selected; an out-of-range index clears
			// all of them.
			flagLayout.getChildAt(i).setSelected(i == select);
		}
	}

	public void startAutoPlay() {
		// Cancelling any existing task first means repeated calls never put two schedules on the
		// timer.
		stopAutoPlay();
		if (autoPlayTimer == null) {
			autoPlayTimer = new Timer("auto_play_banner");
		}
		this.autoPlayTask = new TimerTask() {

			@Override
			public void run() {
				// A TimerTask runs on the timer's background thread, so the page change is posted
				// to the view's UI thread.
				bannerPager.post(new Runnable() {

					@Override
					public void run() {
						// The zero check prevents a modulo by zero before any banners have loaded.
						if (bannerAdapter.getCount() != 0) {
							bannerPager.setCurrentItem((bannerPager.getCurrentItem() + 1) % bannerAdapter.getCount());
						}
					}
				});
			}
		};
		// The first advance comes after four seconds, then one every four seconds.
		autoPlayTimer.schedule(autoPlayTask, 4000, 4000);
	}

	public void stopAutoPlay() {
		if (autoPlayTask != null && autoPlayTimer != null) {
			autoPlayTask.cancel();
			// purge removes the cancelled task from the timer queue. The timer thread stays alive
			// for the next startAutoPlay.
			autoPlayTimer.purge();
			autoPlayTask = null;
		}
	}

	boolean hasMultipleBanners() {
		return banners != null && banners.size() > 1;
	}

	// pysical position to logical position.
	int getRealPosition(int position) {
		if (hasMultipleBanners() && !banners.isEmpty()) {
			// With three banners, page 1 gives 0, page 3 gives 2, page 0 gives 2 and page 4 gives
			// 0.
			return (position + banners.size() - 1) % banners.size();
		} else {
			return position;
		}
	}

	// moves an edge page onto the page that shows the same banner.
	int getLoopPosition(int position) {
		if (hasMultipleBanners() && !banners.isEmpty()) {
			// Page 0 moves forward by the banner count and page size+1 moves back by it, so with
			// three banners 0 becomes 3 and 4 becomes 1. Any other page is returned unchanged.
			if (position == 0) {
				return position + banners.size();
			} else if (position == banners.size() + 1) {
				return position - banners.size();
			}
		}
		return position;
	}
}
