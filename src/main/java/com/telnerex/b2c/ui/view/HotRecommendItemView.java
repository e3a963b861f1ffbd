/*
 * Card for one recommended user showing nickname, certification, description, avatar and a follow
 * button; bit 0 of the user's followStatus means already followed. Tapping the card opens the
 * user's guest home, and tapping the button sends a follow or unfollow request. On success the
 * handlers update followStatus on the same User object and restyle the button through
 * updateFollowButton; on failure they show a toast with the result's error message.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FollowAddResult;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.FollowAddAcc;
import com.telnerex.b2c.net.acc.FollowCancelAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.ui.widget.MultiStepScaleAnimation;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class HotRecommendItemView extends FrameLayout implements
		View.OnClickListener {

	private ImageView portraitView;
	private TextView nickView;
	private View verifiedIcon;
	private TextView certifyNameView;
	private TextView descView;
	private DrawableCenterTextView followButton;
	private Drawable followIcon;

	private User user;

	public void setOnFollowListener(OnUserClickListener listener) {
		this.followListener = listener;
	}

	/**
	 * Called only after a successful follow, with this view and the followed user; unfollow does
	 * not call it.
	 */
	OnUserClickListener followListener;

	public HotRecommendItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public HotRecommendItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HotRecommendItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.vw_recommend_user_item, this);
		// Bounds are set here because setCompoundDrawables draws a drawable at its own bounds, and
		// without them the icon would not appear.
		followIcon = getResources().getDrawable(R.drawable.ic_add_pre);
		followIcon.setBounds(0, 0, followIcon.getMinimumWidth(),
				followIcon.getMinimumHeight());
		nickView = (TextView) findViewById(R.id.tv_nick);
		verifiedIcon = findViewById(R.id.iv_verified);
		certifyNameView = (TextView) findViewById(R.id.tv_verify_name);
		descView = (TextView) findViewById(R.id.tv_desc);
		portraitView = (ImageView) findViewById(R.id.iv_portrait);
		followButton = (DrawableCenterTextView) findViewById(R.id.btn_follow);
		// This first text is replaced on every bind, since updateFollowButton sets the text in
		// both of its branches.
		followButton.setText(CommonUtils.buildFollowText(getContext()));
		followButton.setOnClickListener(this);
		this.setOnClickListener(this);
	}

	public void bindUser(User user) {
		this.user = user;
		if (this.user != null) {
			this.nickView.setText(user.getNick());
			if (StringUtils.isEmpty(user.getCertifyName())) {
				this.verifiedIcon.setVisibility(GONE);
				this.certifyNameView.setText("");
			} else {
				this.verifiedIcon.setVisibility(VISIBLE);
				this.certifyNameView.setText(user.getCertifyName());
			}
			if (StringUtils.isNotEmpty(user.getDescription())) {
				this.descView.setVisibility(VISIBLE);
				this.descView.setText(user.getDescription());
			} else {
				this.descView.setVisibility(GONE);
			}
			ImageLoader.getInstance().displayImage(user.getAvatar(),
					portraitView, ImageLoaderHelper.getPortrait());
			// The button is shown only for users not yet followed, so after a follow it stays
			// visible in the followed style until the next bind.
			if ((user.getFollowStatus() & 1) == 0) {
				followButton.setVisibility(VISIBLE);
			} else {
				followButton.setVisibility(GONE);
			}
			updateFollowButton(user, followButton);
		} else {
			this.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v==this){
			// A missing or non-numeric id gives uid 0, and the uid is stored on the user before
			// the user is serialized into the bundle.
			int uid = NumberUtils.toInt(user.getId(), 0);
			user.setUid(uid);
			String url = AppUtil.buildUserUrl(uid);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			UrlRouter.openGuestHome(getContext(), url, bundle);
		}else{
			switch (v.getId()) {
			case R.id.btn_follow:
				// The request is chosen by bit 0 of the current status: status 1 or 3 unfollows,
				// and 0 or 2 follows.
				v.startAnimation(new MultiStepScaleAnimation(1.2f, .85f, 1.0f));
				if (isFollowed(user.getFollowStatus())) {
					unfollow(user, (TextView) v);
				} else {
					follow(user, (TextView) v);
				}
				break;
			default:
				break;
			}
		}
		
	}

	private void follow(final User user, final TextView button) {
		FollowAddParams params = new FollowAddParams();
		params.setFolloweeId(user.getId());
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int code, BaseApiResult result) {
				onFollowError(code, (CommonApiResult<FollowAddResult>)result);
			}

			@Override
			public void onSuccess(BaseApiResult result) {
				onFollowSuccess((CommonApiResult<FollowAddResult>)result);
			}
			
			// The server reports statuses in a map keyed by user id; if this id is absent, the old
			// status is kept and the button is restyled unchanged.
			public void onFollowSuccess(CommonApiResult<FollowAddResult> result) {
				Integer status = result.getData().getFollowStatus()
						.get(user.getId());
				if (status != null) {
					user.setFollowStatus(status);
				}
				updateFollowButton(user, button);
				if(followListener!=null){
					followListener.onUserClick(HotRecommendItemView.this, user);
				}
			}

			public void onFollowError(int code, CommonApiResult<FollowAddResult> result) {
				ToastUtil.showToast(getContext().getApplicationContext(),
						AppUtil.getResultErrorMessage(result));
			}
		};
		new FollowAddAcc(params, handler).access();
	}

	private void unfollow(final User user, final TextView button) {
		// Unfollow reuses FollowAddParams with the same followee id, but sends it through
		// FollowCancelAcc.
		FollowAddParams params = new FollowAddParams();
		params.setFolloweeId(user.getId());
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int code, BaseApiResult result) {
				onUnfollowError(code, (FairyApiResult)result);
			}

			@Override
			public void onSuccess(BaseApiResult result) {
				onUnfollowSuccess((FairyApiResult)result);
			}
			
			public void onUnfollowSuccess(FairyApiResult result) {
				// XOR flips bit 0 and keeps the other bits; since unfollow runs only when bit 0 is
				// set, status 3 becomes 2, which means not followed.
				user.setFollowStatus(user.getFollowStatus()
						^ 1);
				updateFollowButton(user, button);
			}

			public void onUnfollowError(int code,FairyApiResult result) {
				ToastUtil.showToast(getContext().getApplicationContext(),
						AppUtil.getResultErrorMessage(result));
			}
		};
		new FollowCancelAcc(params, handler).access();
	}

	/**
	 * Not followed gives left-aligned text with the add icon and the follow background; followed
	 * gives centered text with no icon and the followed background and color.
	 */
	final void updateFollowButton(User user, TextView button) {
		if (!isFollowed(user.getFollowStatus())) {
			button.setCompoundDrawables(followIcon,
					null, null, null);
			button.setText(getResources().getString(
					R.string.followadd));
			button
					.setBackgroundResource(R.drawable.bg_btn_follow_pressed);
			button.setTextColor(getResources().getColor(
					R.color.black_little_color));
			button.setGravity(Gravity.LEFT
					| Gravity.CENTER_VERTICAL);
		} else {
			button.setText(R.string.followed);
			button.setGravity(Gravity.CENTER);
			button.setCompoundDrawables(null, null,
					null, null);
			button.setTextColor(getResources().getColor(
					R.color.follow_btn_text_followed));
			button
					.setBackgroundResource(R.drawable.bg_btn_followed);
		}
	}

	/**
	 * Only bit 0 counts, so status 2 is not followed and 3 is followed.
	 */
	private boolean isFollowed(int status) {
		return (status & 1) != 0;
	}

}
