/*
 * Hosts a profile page as a vertical layout: a header, a UserInfoPanel and a tab ViewPagerCompat,
 * located by child index in onFinishInflate. Touch interception picks, on the first move of at
 * least 1px, whether horizontal swipes and inner list scrolls go to children or whether this view
 * takes the gesture, and it sets a ScrollState. While moving, the up states and DOWN_MIN resize
 * the panel, while DOWN drags the content and header down at 0.4 of the finger distance. On
 * release, a pulled layout is animated back by a background thread that posts frames, and the
 * other states roll the panel back. turnListener gets 0 during a pull, 1 on each animation frame
 * and 2 when the animation ends.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnerex.b2c.AttrStyleables;
import com.telnerex.b2c.ui.fragment.userinfo.BaseFragment;
import com.telnerex.b2c.ui.fragment.userinfo.view.TabFragmentAdapter;
import com.telnerex.b2c.ui.fragment.userinfo.view.ViewPagerCompat;
import com.telnerex.b2c.util.CommonUtils;

public class PullScrollView extends LinearLayout {
	/**
	 * The content bounds from before the pull, captured on the first pulling move. Empty means no
	 * pull is in progress, and the final animation frame empties it again.
	 */
	Rect contentRect = new Rect();
	private Context context;
	private View header;
	private int headerHeight;
	private View content;
	/**
	 * Header edges are captured on each ACTION_DOWN, so setHeader must be called before the first
	 * touch.
	 */
	private int headerTop;
	private int headerBottom;
	private float downY;
	private float downX;
	private float lastY;
	/**
	 * While true, the LinearLayout's own touch handling is skipped.
	 */
	private boolean scrollLocked = false;
	private boolean isPulling = false;
	private boolean atTop = false;
	private int pullBottom;

	private ScrollState state = ScrollState.NORMAL;
	private UserInfoPanel userInfoPanel;
	private LinearLayout middleLayout;
	private ViewPagerCompat viewPager;
	private Rect headerRect = new Rect();
	private float interceptDownX;
	private float interceptDownY;
	private int headerOffset = 0; // 上滑抖动偏移量

	/**
	 * 滑动距离
	 */
	int scrollDistance = 0;
	private ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private float pullOffset = 0f;
	/**
	 * Set for the whole return animation; while it is set, every touch is intercepted and
	 * swallowed.
	 */
	private boolean animating = false;
	/**
	 * 页面切换接口
	 */
	OnPageChangeListener turnListener;

	public PullScrollView(Context context) {
		super(context);
		this.context = context;
		initAttributes(context, null);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttributes(context, attrs);
	}

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initAttributes(context, attrs);
	}

	/**
	 * 取得属性
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		setOverScrollMode(OVER_SCROLL_NEVER);
		headerOffset = 0;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					AttrStyleables.PullScrollView);
			if (a != null) {
				// 取出HeaderView的高度
				headerHeight = (int) a.getDimension(1, -1f);
				a.recycle();
			}
		}
	}

	/**
	 * 设置头部View
	 *
	 * @param header
	 */
	public void setHeader(View header) {
		this.header = header;
	}

	public void setFixTinyNick(TextView fix) {
		userInfoPanel.setFixTinyNick(fix);
	}

	public void setOnTurnListener(OnPageChangeListener listener) {
		turnListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		// Assumes child 0 holds the panel at index 1 and a layout at index 2 whose child 2 is the
		// pager. The view's height is set to the display height plus 16dp.
		if (getChildCount() > 0) {
			content = getChildAt(0);
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getHeight();
			layoutParams.height = width + CommonUtils.dpToPx(context, 16);
			setLayoutParams(layoutParams);
			userInfoPanel = (UserInfoPanel) ((ViewGroup) content).getChildAt(1);
			middleLayout = (LinearLayout) ((ViewGroup) content).getChildAt(2);
			viewPager = (ViewPagerCompat) middleLayout.getChildAt(2);
		}
	}

	/**
	 * 获取当前的baseFragment
	 *
	 * @return BaseFragment
	 */
	private BaseFragment getBaseFragment() {
		// The tab adapter is cast to TabFragmentAdapter to reach the fragment now shown, whose
		// isAtTop and isAtBottom decide interception.
		int currentItem = viewPager.getCurrentItem();
		TabFragmentAdapter fragmentAdapter = (TabFragmentAdapter) viewPager.getAdapter();
		return (BaseFragment) fragmentAdapter.getFragment(currentItem);
	}

	private boolean canPullDown() {
		return userInfoPanel.canPullDown();
	}

	private boolean canPullUp() {
		return userInfoPanel.canPullUp();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// atTop lets moveHeader restart its downY once, so a pull is measured from where scrolling
		// reached the top.
		if (getScrollY() == 0) {
			atTop = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		//执行动画期间拦截touch事件
		if (animating || userInfoPanel.getIsInRollBack()) {
			return true;
		}
		// 滑动距离及坐标 归0
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			state = ScrollState.NORMAL;
			downY = ev.getY();
			downX = ev.getX();
			lastY = downY;
			scrollDistance = 0;
			pullOffset = 0f;
			headerTop = header.getTop();
			headerBottom = header.getBottom();
			pullBottom = headerBottom;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				interceptDownY = ev.getY();
				interceptDownX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Movements under 1px on both axes keep the default behaviour.
				if (Math.abs(ev.getY() - interceptDownY) < 1 && Math.abs(ev.getX() - interceptDownX) < 1) {
					return super.onInterceptTouchEvent(ev);
				}
				//允许子view左右滑动
				if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - interceptDownY)) {
					return false;
				} else if (ev.getY() - interceptDownY < 0 && canPullUp()
						&& !getBaseFragment().isAtBottom()) {
					// 上拉
					return false;
				} else if (ev.getY() - interceptDownY > 0 && canPullDown()
						&& !getBaseFragment().isAtTop()) {
					// 下拉
					return false;
				} else if (ev.getY() - interceptDownY > 0 && canPullDown()) {
					//最小值offset
					state = ScrollState.DOWN_MIN;
				} else if (ev.getY() - interceptDownY < 0 || canPullDown()) {
					state = ScrollState.UP_NOMAL;
				}
				return true;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (animating || userInfoPanel.getIsInRollBack()) {
			return true;
		}
		if (content != null) {
			handleTouch(ev);
		}
		boolean flag = true;
		// When a pull has locked scrolling, the event is consumed without the default handling.
		if (!scrollLocked) {
			flag = super.onTouchEvent(ev);
		}
		return flag;
	}

	/**
	 * 设置view的位置
	 */
	void resetHeader() {
		userInfoPanel.rollBack(100, 100,
				header);
	}

	/**
	 * 处理触摸事件
	 *
	 * @param e
	 */
	private void handleTouch(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_UP: // 释放
				// The panel states only roll the panel back. A real pull animates the content
				// back, and the pull flags are then cleared.
				if (state == ScrollState.UP_NOMAL || state == ScrollState.UP || state == ScrollState.DOWN_MIN) {
					resetHeader();
					return;
				}
				if (isPulledDown()) {
					animateBack();
				}

				// 回顶
				if (getScrollY() == 0) {
					state = ScrollState.NORMAL;
				}
				isPulling = false;
				scrollLocked = false;
				break;
			case MotionEvent.ACTION_MOVE:
				moveHeader(e);
				lastY = e.getY();
				break;
			default:
				break;
		}
	}

	private void setMinView(float offset) {
		userInfoPanel.setViewHeightByOffest(offset, header);
	}

	private void moveHeader(MotionEvent ev) {
		// At scroll 0 the state returns to NORMAL except DOWN_MIN. The direction is then fixed by
		// the sign of dy on the first move from NORMAL.
		if (getScrollY() == 0) {
			if (state != ScrollState.DOWN_MIN) {
				state = ScrollState.NORMAL;
			}
			if (atTop) {
				atTop = false;
				downY = ev.getY();
			}
		}
		float dy= ev.getY() - downY;
		if (dy < 0 && state == ScrollState.NORMAL) {
			state = ScrollState.UP;
		} else if (dy > 0 && state == ScrollState.NORMAL) {
			state = ScrollState.DOWN;
		}
		//上拉过程中回到起点，取消上拉
		if (state == ScrollState.DOWN && userInfoPanel.isBackAtStart()) {
			userInfoPanel.rollBack(100, 100,
					header);
			isPulling = false;
			scrollLocked = false;
		} else if (state == ScrollState.UP_NOMAL || state == ScrollState.UP
				|| state == ScrollState.DOWN_MIN) {
			// Panel states get only the change since the last move, so each resize is incremental.
			setMinView(ev.getY() - lastY);
			isPulling = false;
			scrollLocked = false;
		} else {
			if (state == ScrollState.UP) {
				dy = dy < 0 ? dy : 0;
				isPulling = false;
				scrollLocked = false;
			} else if (state == ScrollState.DOWN) {

				// The pull locks scrolling only once the finger distance reaches the current
				// scroll offset. dy is clamped to 0 or above in DOWN and to 0 or below in UP.
				if (getScrollY() <= dy) {
					scrollLocked = true;
					isPulling = true;
				}
				dy = dy < 0 ? 0 : dy;
			}
			if (isPulling) {
				if (contentRect.isEmpty()) {
					// content布局原始位置
					contentRect.set(content.getLeft(), content.getTop(),
							content.getRight(), content.getBottom());
				}
				if (headerRect.isEmpty()) {
					// header布局原始位置
					headerRect.set(header.getLeft(), header.getTop(),
							header.getRight(), header.getBottom());
				}
				// 拖动系数
				float offset = dy * 0.4f;
				pullBottom = (int) (headerBottom + offset);
				if (pullBottom <= headerHeight - headerOffset) {
					// 计算偏移位移系数
					pullOffset = offset;

					// 顶部高度小幅多动
					int top = (int) (contentRect.top + offset);
					int bottomed = (int) (contentRect.bottom + offset);
					content.layout(contentRect.left, top, contentRect.right,
							bottomed);
					header.layout(header.getLeft(), headerTop - (int) offset,
							header.getRight(), headerBottom);
					// 记录滑动距离
					scrollDistance = (int) offset;
					turnListener.onPageChange(0);
				} else if (pullBottom >= headerHeight - headerOffset && pullBottom <= headerHeight) {
					// 计算偏移位移系数
					float height = dy * 0.4f;
					pullOffset = height;

					// view整体向下移动（拉动效果）
					int top = (int) (contentRect.top + height);
					int bottomed = (int) (contentRect.bottom + height);
					content.layout(contentRect.left, top, contentRect.right,
							bottomed);

					header.layout(header.getLeft(),
							headerTop - (int) height + headerOffset
									- (headerHeight - pullBottom),
							header.getRight(), headerBottom);
					// 记录滑动距离
					scrollDistance = (int) height;
				} else if (pullBottom > headerHeight) {
					header.layout(header.getLeft(),
							headerTop - (int) pullOffset + headerOffset,
							header.getRight(), headerBottom);
				}
			}
		}
	}

	/**
	 * 设置布局
	 */
	public void setViewHeight(int top, int bottom, int dis) {
		// Applied on the UI thread once per animation frame. dis 0 marks the last frame, which
		// clears both rects and ends the animation.
		content.layout(contentRect.left, top, contentRect.right, bottom);
		header.layout(header.getLeft(), headerRect.top - dis, header.getRight(),
				headerBottom);
		if (dis == 0) {
			contentRect.setEmpty();
			headerRect.setEmpty();
			animating = false;
		}
	}

	private synchronized void smoothScrollHeader(long time, final float top) {
		animating = true;
		// 500 ms gives (int)(0.5 * 30) + 1 = 16 steps. With top 40, step is 2.5, and frame 4 puts
		// the content 40 - 10 = 30 below its original top.
		final int stepCount = (int) (time / 1000f * 30) + 1;
		final float step = top / stepCount;
		final float initTop = top;
		final float heightStep = (float) scrollDistance / stepCount;
		// Frames are computed on a background thread and applied on the UI thread via post.
		// turnListener is also called on the UI thread, after each frame is applied.
		Thread smoothThread = new Thread("Thread#smoothSetHeaderHeight") {
			@Override
			public void run() {
				for (int index = 0; index < stepCount; index++) {
					final int top;
					final int bottom;
					final int dis;
					// The last frame uses the exact original bounds so that rounding leaves no
					// gap.
					if (index == stepCount - 1) {
						top = contentRect.top;
						bottom = contentRect.bottom;
						dis = 0;
					} else {
						top = contentRect.top - (int) (step * index - initTop);
						bottom = contentRect.bottom
								- (int) (step * index - initTop);
						dis = Math.abs(scrollDistance)
								- Math.abs((int) (heightStep * index));
					}
					post(new Runnable() {
						@Override
						public void run() {
							setViewHeight(top, bottom, dis);
							// 滚动时监听页面
							PullScrollView.this.turnListener
									.onPageChange(1);
						}
					});

					// The loop stops as soon as a frame reaches dis 0. With scrollDistance 0 that
					// happens on the first frame.
					if (dis == 0) {
						break;
					}
					try {
						// About 10 ms separates each posted frame.
						sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// 监听页面完成
				post(new Runnable() {
					@Override
					public void run() {
						PullScrollView.this.turnListener
								.onPageChange(2);
					}
				});
			}
		};
		smoothThread.start();
	}

	/**
	 * 重置view位置
	 */
	private void animateBack() {
		// Plays the return over 500 ms, starting from the last damped pull offset.
		smoothScrollHeader(500, pullOffset);
	}

	/**
	 * 是否被下拉
	 */
	private boolean isPulledDown() {
		// True only after a pulling move has captured the original bounds and the pull is still
		// active.
		return !contentRect.isEmpty() && isPulling;
	}

}
