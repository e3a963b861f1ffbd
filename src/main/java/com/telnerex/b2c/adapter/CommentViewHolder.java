/*
 * Plain holder for one comment row's views, filled once by CommentListAdapter when the row is
 * inflated and reused through the view's tag.
 */
package com.telnerex.b2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder {
	/** 用户头像 */
	public ImageView avatar;
	/** 用户昵称 */
	public TextView nickName;
	/** 回复 */
	public TextView reply;
	/** 回复对象昵称 */
	public TextView replyNickName;
	/** 评论内容 */
	public TextView content;
	/** 评论时间 */
	public TextView time;

	/** 评论删除按钮 */
	public ImageView deleteIcon;
	
	public ImageView verifiedIcon;
	public TextView verifyName;
}
