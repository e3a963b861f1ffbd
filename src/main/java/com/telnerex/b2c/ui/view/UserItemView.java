/*
 * Row view for one user: bind fills nickname, optional description, certification label and
 * avatar, and styles the follow button from the user's followStatus bits, where bit 1 marks a
 * follow and bit 2 switches to the mutual label. Tapping the button plays a slide animation and
 * sends a follow or unfollow request; success updates the status and redraws the button, failure
 * shows the result's error message as a toast.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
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
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

import org.apache.commons.lang3.StringUtils;

public class UserItemView extends FrameLayout implements View.OnClickListener {
	private ImageView avatarView;
	private TextView nickView;
	private TextView descView;
	private ImageView verifiedIcon;
	private TextView certifyNameView;
	protected TextView followButton;
	
	/**
	 * Set only by bind with a non-null user; updateFollowState, isFollowed and the click handler
	 * read it, so bind must run before the button can be handled.
	 */
	protected User user;
	
	public UserItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	public UserItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public UserItemView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Inflates the row layout into this FrameLayout, caches the child views and makes this view
	 * the follow button's click handler; every constructor calls it.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.vw_user_item, this, true);
		avatarView = (ImageView) findViewById(R.id.iv_icon);
		nickView = (TextView) findViewById(R.id.tv_nick);
		descView = (TextView) findViewById(R.id.tv_desc);
		followButton = (TextView) findViewById(R.id.tv_follow);
		verifiedIcon = (ImageView) findViewById(R.id.iv_verified);
		certifyNameView = (TextView) findViewById(R.id.tv_verify_name);
		followButton.setOnClickListener(this);
	}
	
	public void bind(User user) {
		// A null user is ignored, leaving the view showing its previous user.
		if (user == null) {
			return;
		}
		this.user = user;
		nickView.setText(this.user.getNick());
		if (StringUtils.isNotEmpty(this.user.getDescription())) {
			descView.setVisibility(View.VISIBLE);
			descView.setText(this.user.getDescription());	
		} else {
			descView.setVisibility(View.GONE);
		}
		updateFollowState();
		if (StringUtils.isNotEmpty(this.user.getCertifyName())) {
			verifiedIcon.setVisibility(View.VISIBLE);
			certifyNameView.setText(this.user.getCertifyName());			
		} else {
			verifiedIcon.setVisibility(View.GONE);
			// The name is cleared so a reused row does not keep another user's certification.
			certifyNameView.setText("");
		}
		// Clearing the avatar first keeps a reused row from showing the previous user's picture
		// while the new one loads.
		avatarView.setImageDrawable(null);
		ImageLoader.getInstance().displayImage(
				this.user.getAvatar(), 
						avatarView, 
						ImageLoaderHelper.getFriendAvatar());
	}
	
	protected void updateFollowState() {
		//自己不展示关注按钮
		String uid = UserPrefs.getUserId();
		if (StringUtils.isNotEmpty(uid) && 
				uid.equals(String.valueOf(user.getUid()))) {
			followButton.setVisibility(View.GONE);
		} else {
			followButton.setVisibility(View.VISIBLE);
		}
		
		if (isFollowed()) {
			// With status 3 both bits are set and the mutual label shows, with 1 only the followed
			// label, with 0 or 2 the follow label.
			if ((user.getFollowStatus() & 2) != 0) {
				followButton.setText(R.string.follow_each_other);			
			} else {
				followButton.setText(R.string.followed);
			}
			followButton.setTextColor(getResources().getColor(R.color.follow_btn_text_followed));
			followButton.setBackgroundResource(R.drawable.bg_btn_followed);
		} else {
			followButton.setText(R.string.follow);
			followButton.setTextColor(getResources().getColor(R.color.follow_btn_text_unfollow_recommend));
			followButton.setBackgroundResource(R.drawable.bg_btn_follow_recommend);
		}
	}
	
	protected boolean isFollowed() {
		// Only bit 1 counts, so status 2 is not followed.
		return (user.getFollowStatus() & 1) != 0;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_follow:
			Animation animation = AppUtil.createSlideAnimation();
			followButton.startAnimation(animation);
			// The choice uses the status held before the request; the status changes only in the
			// success handlers.
			if (isFollowed()) {
				unfollowUser(user);
			} else {
				followUser(user);
			}
			break;
		default:
			break;
		}
		
	}
	
	private void followUser(final User user) {
		FollowAddParams followParams= new FollowAddParams();
		followParams.setFolloweeId(String.valueOf(user.getUid()));
		new FollowAddAcc(followParams, new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, BaseApiResult apiResult) {
				handleFollowFailure(statusCode, (CommonApiResult<FollowAddResult>) apiResult);
			}

			@Override
			public void onSuccess(BaseApiResult apiResult) {
				handleFollowSuccess((CommonApiResult<FollowAddResult>) apiResult);
			}
			
			protected void handleFollowSuccess(CommonApiResult<FollowAddResult> result) {
				// The response maps uid strings to new status values; if this uid is absent the
				// old status is kept but the button is still redrawn.
				Integer status = result.getData().getFollowStatus().get(String.valueOf(user.getUid()));
				if (status != null) {
					user.setFollowStatus(status);
				}
				updateFollowState();				
			}
			
			protected void handleFollowFailure(int statusCode, CommonApiResult<FollowAddResult> result) {
				// The status and button stay as they were; only the error message derived from the
				// result is shown.
				ToastUtil.showToast(UserItemView.this.getContext().getApplicationContext(), AppUtil.getResultErrorMessage(result));
			}
			
		}).access();
	}
	
	private void unfollowUser(final User user) {
		FollowAddParams p= new FollowAddParams();
		p.setFolloweeId(String.valueOf(user.getUid()));
		new FollowCancelAcc(p, new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, BaseApiResult apiResult) {
				handleUnfollowFailure(statusCode, (FairyApiResult) apiResult);
			}

			@Override
			public void onSuccess(BaseApiResult apiResult) {
				handleUnfollowSuccess((FairyApiResult) apiResult);
			}
			
			protected void handleUnfollowSuccess(FairyApiResult result) {
				// XOR toggles bit 1, which was set when unfollow was chosen, and keeps bit 2:
				// status 3 becomes 2 and 1 becomes 0.
				user.setFollowStatus(user.getFollowStatus() ^ 1);
				updateFollowState();				
			}
			
			protected void handleUnfollowFailure(int statusCode, FairyApiResult result) {
				ToastUtil.showToast(UserItemView.this.getContext().getApplicationContext(), AppUtil.getResultErrorMessage(result));
			}
			
		}).access();
	}
}
