/*
 * A list-row view for a notice about another user. It inflates a layout with an avatar, a
 * nickname, a relative time and a follow icon, and bindNotice fills them from a Notice that it
 * keeps for later clicks. Taps on the row or the avatar build a User from the notice's uid and
 * avatar and route to that user's guest home. Taps on the follow icon send a follow request only
 * when the lowest bit of the follow status is clear. The reply writes the new status back into the
 * same Notice and redraws the icon, so bindNotice must run before any click is handled.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FollowAddResult;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.FollowAddAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;

public class NoticeWithPersonView extends FrameLayout implements View.OnClickListener {

	private ImageView portraitView;
	private ImageView followView;
	private TextView nickView;
	private TextView timeView;
	
	/**
	 * Set by bindNotice and read by every click path and by the follow callback; it stays null
	 * until a non-null notice is bound.
	 */
	Notice notice;
	
	public NoticeWithPersonView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public NoticeWithPersonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NoticeWithPersonView(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * Inflates into this frame, then sends clicks from the row itself and from both child views to
	 * onClick, which tells them apart by identity and then by id.
	 */
	private void initViews() {
		View.inflate(getContext(), R.layout.vw_notice_person_item, this);
		portraitView = (ImageView) findViewById(R.id.iv_portrait);
		followView = (ImageView) findViewById(R.id.tv_follow);
		nickView = (TextView) findViewById(R.id.tv_nick1);
		timeView = (TextView) findViewById(R.id.tv_time);
		
		portraitView.setOnClickListener(this);
		followView.setOnClickListener(this);
		this.setOnClickListener(this);
	}
	
	/**
	 * A null notice is ignored and leaves the previous binding on screen. getNick must be non-null
	 * because its length is read. A nick over 17 characters is cut, so a 20-character nick shows
	 * its first 17 characters plus "...".
	 */
	public void bindNotice(Notice notice) {
		if (notice != null) {
			this.notice = notice;
			String nick = this.notice.getNick();
			
			if (nick.length() > 17) {
				 nick = nick.substring(0, 17) + "...";
			}
			
			nickView.setText(nick);
			timeView.setText(CommonUtils.getTimeAgo(getContext(), this.notice.getCtime()));
			ImageLoader.getInstance().displayImage(this.notice.getAvatar(),
					portraitView, ImageLoaderHelper.getPortrait());
			updateFollowIcon();
		}
	}
	
	// the lowest bit of the follow status marks that the user is followed
	private boolean isFollowed(int status) {
		// For example, statuses 1 and 3 (binary 01 and 11) count as followed, while 0 and 2
		// (binary 00 and 10) do not.
		return (status & 0x01) != 0;
	}

	@Override
	public void onClick(View view) {
		// Clicks on the row itself come in with view == this and are handled before the id switch.
		if (view == this) {
			openUserProfile();
		} else {
			switch (view.getId()) {
			case R.id.iv_portrait:
				openUserProfile();
				break;
			case R.id.tv_follow:
				// A user who is already followed goes to onFollowed instead of a new request.
				// Otherwise the icon animates and the request starts at once, before any reply
				// arrives.
				if (isFollowed(notice.getIsFollow())) {
					onFollowed();
				} else {
					followView.startAnimation(AppUtil.createSlideAnimation());
					requestFollow();
				}
				break;
			}
		}

	}
	
	private void openUserProfile() {
		// Both the url and the User parse the uid string as an int, so a non-numeric uid throws
		// NumberFormatException here.
		String url = AppUtil.buildUserUrl(Integer.parseInt(notice.getUid()));
		Bundle bundle = new Bundle();
		User user = new User();
		user.setUid(Integer.parseInt(notice.getUid()));
		user.setAvatar(notice.getAvatar());
		bundle.putSerializable("user", user);
		UrlRouter.openGuestHome(getContext(), url, bundle);
	}

	private void onFollowed() {
		
	}

	/**
	 * This is also called from the request callback after the status changes. A clear lowest bit
	 * shows the follow drawable and a set bit shows the other one.
	 */
	final void updateFollowIcon() {
		if (!isFollowed(notice.getIsFollow())) {
			followView.setImageResource(R.drawable.ic_notice_follow);
		} else {
			followView.setImageResource(R.drawable.ic_notice_both);
		}
	}
	
	/**
	 * The followee id is the notice's uid string. The handler casts both kinds of reply to
	 * CommonApiResult, so the request layer must deliver that type.
	 */
	private void requestFollow() {
		FollowAddParams params = new FollowAddParams();
		params.setFolloweeId(notice.getUid());

		new FollowAddAcc(params, new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode,
					BaseApiResult baseApiResult) {
				onFollowFailure(statusCode, (CommonApiResult) baseApiResult);
			}

			@Override
			public void onSuccess(BaseApiResult baseApiResult) {
				onFollowResult((CommonApiResult) baseApiResult);
			}

			public void onFollowResult(CommonApiResult<FollowAddResult> result) {
				FollowAddResult res = result.getData();
				// The reply's status map is keyed by the uid string. If it has no entry for this
				// uid, the old status stays, but the icon is still refreshed.
				Integer status = res.getFollowStatus().get(notice.getUid());
				if (status != null) {
					notice.setIsFollow(status);
				}
				updateFollowIcon();
			}

			public void onFollowFailure(int statusCode,
					CommonApiResult<FollowAddResult> result) {
				// A failure only shows a toast with the reply's error text; the notice's status
				// and the icon stay as they were.
				ToastUtil.showToast(NoticeWithPersonView.this.getContext().getApplicationContext(),
						AppUtil.getResultErrorMessage(result));
			}

		}).access();
	}

}
