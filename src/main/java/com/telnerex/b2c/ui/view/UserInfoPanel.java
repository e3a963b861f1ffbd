package com.telnerex.b2c.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.UserDetail;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.UserPrefs;

import org.apache.commons.lang3.StringUtils;

/**
 * Header of a user's home page (avatar, nick, sex, certify, description, follow and fans counts,
 * follow button) that PullScrollView collapses: its height shrinks from the full height down to 0
 * as the user drags up, and rolls back to the nearest of the two on release.
 */
public class UserInfoPanel extends FrameLayout {
	private View backgroundView;
	private ImageView avatarView;
	private TextView nickView;
	private TextView sexView;
	private ImageView certifyIcon;
	private TextView certifyNameView;
	private TextView descView;
	private TextView followButton;
	private View attentionLayout;
	private View fanceLayout;
	private TextView followNumView;
	private TextView fansNumView;

	/**
	 * Title-bar nick, faded in as the panel collapses.
	 */
	private TextView tinyNickView;
	private String nick = "";

	/**
	 * The view moved up together with the panel (the page's background image).
	 */
	private View header;

	/**
	 * Natural (wrap_content) height, taken on every measure.
	 */
	private int fullHeight = 0;

	/**
	 * How much of the full height is hidden, 0 (full) to fullHeight (collapsed). Kept as a float so
	 * small per-move deltas add up.
	 */
	private float collapsed = 0f;

	private boolean inRollBack = false;

	/**
	 * Set when a drag changed the height; cleared once the panel settles again.
	 */
	private boolean resized = false;

	private ValueAnimator rollBackAnimator;

	public UserInfoPanel(Context context) {
		super(context);
		initViews();
	}

	public UserInfoPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public UserInfoPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.vw_user_info_panel, this, true);
		backgroundView = findViewById(R.id.uinfo_bg);
		avatarView = (ImageView) findViewById(R.id.uinfo_avatar);
		nickView = (TextView) findViewById(R.id.uinfo_nick);
		sexView = (TextView) findViewById(R.id.uinfo_sex);
		certifyIcon = (ImageView) findViewById(R.id.uinfo_certv);
		certifyNameView = (TextView) findViewById(R.id.uinfo_certname);
		descView = (TextView) findViewById(R.id.uinfo_desc);
		followButton = (TextView) findViewById(R.id.uinfo_follow_btn);
		attentionLayout = findViewById(R.id.uinfo_ly_attention);
		fanceLayout = findViewById(R.id.uinfo_ly_fance);
		followNumView = (TextView) findViewById(R.id.uinfo_follow_num);
		fansNumView = (TextView) findViewById(R.id.uinfo_fans_num);
	}

	/**
	 * Also wires the clickable parts; the listener tells them apart through the get*Id() methods.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		View[] parts = { backgroundView, avatarView, attentionLayout, fanceLayout, followButton };
		for (View part : parts) {
			if (part != null) {
				part.setOnClickListener(l);
			}
		}
	}

	public int getBackgroundId() {
		return R.id.uinfo_bg;
	}

	public int getAvatarId() {
		return R.id.uinfo_avatar;
	}

	public int getLyAttentionId() {
		return R.id.uinfo_ly_attention;
	}

	public int getLyFanceId() {
		return R.id.uinfo_ly_fance;
	}

	public int getFollowButtonId() {
		return R.id.uinfo_follow_btn;
	}

	public TextView getFollowButton() {
		return followButton;
	}

	public void setFllowButtonVisiable(boolean visible) {
		followButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the user's data. The follow button is shown only for a user with an id other than the
	 * signed-in one, so own pages (whose cached detail has no id) never show it.
	 */
	public void setUserInfo(UserDetail user) {
		if (user == null) {
			return;
		}
		nick = CommonUtils.getDisplayName(user);
		nickView.setText(nick);
		if (tinyNickView != null) {
			tinyNickView.setText(nick);
		}

		setAvatar(user.getAvatar());

		// Sex codes as in CommonUtils.getSexLabel: 1 female, 2 male, anything else kept secret.
		if (ApiUrls.typeCodeAlt1.equals(user.getSex())) {
			sexView.setVisibility(View.VISIBLE);
			sexView.setText("♀");
			sexView.setTextColor(0xFFFF5A7D);
		} else if (ApiUrls.typeCodeAlt2.equals(user.getSex())) {
			sexView.setVisibility(View.VISIBLE);
			sexView.setText("♂");
			sexView.setTextColor(0xFF1E88E5);
		} else {
			sexView.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(user.getCerfityName())) {
			certifyIcon.setVisibility(View.VISIBLE);
			certifyNameView.setVisibility(View.VISIBLE);
			certifyNameView.setText(user.getCerfityName());
		} else {
			certifyIcon.setVisibility(View.GONE);
			certifyNameView.setVisibility(View.GONE);
			certifyNameView.setText("");
		}

		if (StringUtils.isNotBlank(user.getDescription())) {
			descView.setVisibility(View.VISIBLE);
			descView.setText(user.getDescription());
		} else {
			descView.setVisibility(View.GONE);
		}

		followNumView.setText(CommonUtils.abbreviateNumberText(user.getFollowNum()));
		fansNumView.setText(CommonUtils.abbreviateNumberText(user.getFansNum()));

		String selfId = UserPrefs.getUserId();
		boolean other = StringUtils.isNotEmpty(user.getId()) && !user.getId().equals(selfId);
		setFllowButtonVisiable(other);
	}

	/**
	 * An empty url shows the default portrait.
	 */
	public void setAvatar(String url) {
		if (StringUtils.isNotEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, avatarView,
					ImageLoaderHelper.getUserCenterAvatarRounded());
		} else {
			avatarView.setImageResource(R.drawable.ic_secret_default);
		}
	}

	/**
	 * The title-bar nick; it gets the nick and stays transparent until the panel collapses.
	 */
	public void setFixTinyNick(TextView tinyNick) {
		tinyNickView = tinyNick;
		if (tinyNickView != null) {
			tinyNickView.setText(nick);
			tinyNickView.setAlpha(getCollapsedFraction());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		fullHeight = getMeasuredHeight();
		if (collapsed > fullHeight) {
			collapsed = fullHeight;
		}
		setMeasuredDimension(getMeasuredWidth(), fullHeight - (int) collapsed);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children keep their full-height layout (FrameLayout places them from the top); the
		// scroll offset keeps the bottom part visible as the panel shrinks.
		super.onLayout(changed, left, top, right, bottom);
		if (getScrollY() != (int) collapsed) {
			scrollTo(0, (int) collapsed);
		}
	}

	/**
	 * Whether a downward drag may grow the panel: it is not at its full height.
	 */
	public boolean canPullDown() {
		return collapsed > 0;
	}

	/**
	 * Whether the panel is fully collapsed, so upward drags belong to the page's list.
	 */
	public boolean canPullUp() {
		return collapsed >= fullHeight;
	}

	/**
	 * True while the roll-back animation runs; PullScrollView swallows touches meanwhile.
	 */
	public boolean getIsInRollBack() {
		return inRollBack;
	}

	/**
	 * True when the panel is off its full-height rest, or a drag has resized it since it last
	 * settled. A downward drag then settles the panel (rollBack) instead of starting the elastic
	 * header pull, which only runs from the full height.
	 */
	public boolean isBackAtStart() {
		return resized || collapsed > 0;
	}

	/**
	 * Shrinks (dy < 0) or grows (dy > 0) the panel by the drag delta since the previous move,
	 * clamped to 0..full height, moving the header by the same amount.
	 */
	public void setViewHeightByOffest(float dy, View header) {
		if (header != null) {
			this.header = header;
		}
		if (inRollBack) {
			return;
		}
		float next = Math.max(0f, Math.min(fullHeight, collapsed - dy));
		if (next != collapsed) {
			resized = true;
			applyCollapsed(next);
		}
	}

	/**
	 * Animates to the nearest rest state: collapsed when at least half is hidden, else full. The
	 * first value is the duration (ms) towards collapsed, the second towards full. Ignored while an
	 * animation already runs.
	 */
	public void rollBack(int collapseDuration, int expandDuration, View header) {
		if (header != null) {
			this.header = header;
		}
		if (inRollBack) {
			return;
		}
		final float target = (fullHeight > 0 && collapsed * 2 >= fullHeight) ? fullHeight : 0f;
		if (target == collapsed) {
			resized = false;
			return;
		}

		inRollBack = true;
		rollBackAnimator = ValueAnimator.ofFloat(collapsed, target);
		rollBackAnimator.setDuration(target > collapsed ? collapseDuration : expandDuration);
		rollBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyCollapsed((Float) animation.getAnimatedValue());
			}
		});
		rollBackAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				applyCollapsed(target);
				rollBackAnimator = null;
				inRollBack = false;
				resized = false;
			}
		});
		rollBackAnimator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ending the animation here lands on its target and clears the roll-back state.
		if (rollBackAnimator != null) {
			rollBackAnimator.end();
		}
		super.onDetachedFromWindow();
	}

	private float getCollapsedFraction() {
		return fullHeight > 0 ? collapsed / fullHeight : 0f;
	}

	private void applyCollapsed(float value) {
		collapsed = value;
		scrollTo(0, (int) collapsed);
		if (header != null) {
			header.setTranslationY(-(int) collapsed);
		}
		if (tinyNickView != null) {
			tinyNickView.setAlpha(getCollapsedFraction());
		}
		requestLayout();
	}
}
