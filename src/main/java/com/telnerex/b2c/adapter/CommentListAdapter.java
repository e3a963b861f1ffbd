/*
 * Adapter for a feed's comment list inside a CommentListActivity. getView binds each row and
 * attaches per-row listeners. The delete icon opens a dimmed confirmation popup through showPopup,
 * and that popup's listener is CommentPopupListener, which calls deleteComment to send the
 * request. CommentDeleteResponseHandler then lowers the activity's count, drops the row and calls
 * refresh. The delete icon is shown and enabled only when the feed's seller id matches the
 * logged-in user id.
 */
package com.telnerex.b2c.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Comment;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.CommentDeleteAcc;
import com.telnerex.b2c.net.requestparams.CommentRequsetParams;
import com.telnerex.b2c.popup.ToastPopup;
import com.telnerex.b2c.ui.activity.CommentListActivity;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.UrlRouter;
import com.telnerex.b2c.util.UserPrefs;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	/**
	 * These fields are package-private so the listener and response-handler classes in this
	 * package can read them directly.
	 */
	CommentListActivity activity;
	List<Comment> comments;
	Feed feed;
	ToastPopup popupWindow;
	private View.OnClickListener popupListener = new CommentPopupListener(this);
	private View anchorView;

	public CommentListAdapter(Context c, List<Comment> comments, Feed feed, View anchorView) {
		// The context must be a CommentListActivity; any other context makes this cast throw
		// ClassCastException.
		this.activity = (CommentListActivity) c;
		this.comments = comments;
		this.feed = feed;
		this.anchorView = anchorView;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View transView, ViewGroup arg2) {
		if (comments == null) {
			return null;
		}
		CommentViewHolder cHold = null;
		final Comment com = comments.get(position);

		// Holder pattern: view lookups run once per inflated row, and the holder travels on the
		// view's tag for reuse.
		if (transView == null) {

			transView = View.inflate(activity, R.layout.vw_listitem_comment, null);

			cHold = new CommentViewHolder();
			cHold.avatar = (ImageView) transView.findViewById(R.id.comment_avatar);
			cHold.time = (TextView) transView.findViewById(R.id.comment_time);
			cHold.deleteIcon = (ImageView) transView.findViewById(R.id.comment_delete);
			cHold.nickName = (TextView) transView.findViewById(R.id.tv_nick1);
			cHold.reply = (TextView) transView.findViewById(R.id.tv_reply);
			cHold.replyNickName = (TextView) transView.findViewById(R.id.tv_nick2);
			cHold.content = (TextView) transView.findViewById(R.id.comment_content);

			cHold.verifiedIcon = (ImageView) transView.findViewById(R.id.iv_verified1);
			cHold.verifyName = (TextView) transView.findViewById(R.id.tv_verify_name1);

			transView.setTag(cHold);
		} else {
			cHold = (CommentViewHolder) transView.getTag();
		}

		// Listeners are replaced on every bind, so a recycled row never acts on the position or
		// comment it showed before.
		cHold.deleteIcon.setOnClickListener(new CommentDeleteClickListener(this, position));
		cHold.avatar.setOnClickListener(new CommentAvatarClickListener(this, com));
		cHold.nickName.setOnClickListener(new CommentNickClickListener(this, com));
		cHold.replyNickName.setOnClickListener(new CommentReplyClickListener(this, com));

		// A null or empty logo skips loading and leaves the avatar as it was.
		if (com.getShoplogo() != null && com.getShoplogo().length() > 0) {
			ImageLoader.getInstance().displayImage(com.getShoplogo(), cHold.avatar, ImageLoaderHelper.getCommentAvatar());
		}

		cHold.time.setText(AppUtil.formatRelativeTime(activity, com.getCtime()));
		cHold.nickName.setText(com.getNickname());

		// INVISIBLE rather than GONE keeps the space of the reply label and reply nickname when
		// there is no reply target.
		if (com.getReplyNickName() != null && com.getReplyNickName().length() != 0) {

			cHold.replyNickName.setVisibility(View.VISIBLE);
			cHold.reply.setVisibility(View.VISIBLE);
			cHold.replyNickName.setText(com.getReplyNickName());
		} else {
			cHold.replyNickName.setVisibility(View.INVISIBLE);
			cHold.reply.setVisibility(View.INVISIBLE);
		}

		cHold.content.setText(com.getMsg());
		
		// The seller id is turned into a string to compare with the stored user id. For example,
		// seller 42 and user id "42" show and enable the delete icon; any other user hides and
		// disables it.
		if (!String.valueOf(feed.getItemInfo().getSellerId()).equals(UserPrefs.getUserId())) {
			cHold.deleteIcon.setVisibility(View.INVISIBLE);
			cHold.deleteIcon.setEnabled(false);
		} else {
			cHold.deleteIcon.setVisibility(View.VISIBLE);
			cHold.deleteIcon.setEnabled(true);
		}

		return transView;
	}

	/**
	 * Builds a fresh ToastPopup on each call and stores it in popupWindow so the popup listener
	 * can dismiss it. It tags the confirm control with p, which CommentPopupListener reads back as
	 * the position.
	 */
	void showPopup(String text, int p) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();

		popupWindow = new ToastPopup(activity, popupListener, windowParams, p);
		if (text != null) {
			popupWindow.setContentText(text);
		}
		popupWindow.setConfirmTag(p);

		// 弹出窗拉起的时候，背景颜色变暗 ，
		windowParams.alpha = 0.5f;
		window.setAttributes(windowParams);
		// 弹出窗口居中显示
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}

	final void refresh() {
		notifyDataSetChanged();
	}

	final void deleteComment(int position) {
		CommentRequsetParams r = new CommentRequsetParams();
		Comment comment = comments.get(position);
		// parseInt throws NumberFormatException if the stored id is not numeric.
		r.setId(Integer.parseInt(comment.getId()));
		r.setPage(null);
		r.setNum(null);
		CommentDeleteResponseHandler rh = new CommentDeleteResponseHandler(this, position);
		new CommentDeleteAcc(r, rh).access();
	}

	/**
	 * Builds the user page URL from uid and passes a minimal User, carrying only uid and avatar,
	 * as the "user" bundle extra.
	 */
	public void openUserProfile(int uid, String avatar) {
		String url = AppUtil.buildUserUrl(uid);
		Bundle bundle = new Bundle();
		User user = new User();
		user.setUid(uid);
		user.setAvatar(avatar);
		bundle.putSerializable("user", user);

		UrlRouter.openGuestHome(activity, url, bundle);
	}

}
