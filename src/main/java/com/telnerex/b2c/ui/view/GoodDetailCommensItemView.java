/*
 * Shows one comment: an avatar, a nickname line built from the nickname and the reply nickname, a
 * relative timestamp and the message text. The four child views are found once at construction,
 * and bindComment fills them from a Comment.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.model.Comment;

public class GoodDetailCommensItemView extends FrameLayout {
    
    private ImageView avatarView;
    private TextView nickView;
    private TextView timeView;
    private TextView contentView;

    private Comment comment;

    public GoodDetailCommensItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public GoodDetailCommensItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodDetailCommensItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vw_good_detail_comment_item, this);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nickView = (TextView) findViewById(R.id.tv_nick);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_comment);
    }

    /**
     * A null comment is skipped and the previous content stays. CommonUtils.buildReplySpan builds
     * the nickname line from both names, and AppUtil.formatRelativeTime turns the time into
     * relative text. The avatar image comes from the comment's shop logo field, loaded with the
     * comment-avatar options.
     */
    public void bindComment(Comment comment) {
        if(comment != null) {
            this.comment = comment;
            nickView.setText(CommonUtils.buildReplySpan(getContext(), this.comment.getNickname(), this.comment.getReplyNickName()));
            timeView.setText(AppUtil.formatRelativeTime(getContext(), this.comment.getCtime()));
            contentView.setText(this.comment.getMsg());
            ImageLoader.getInstance().displayImage(this.comment.getShoplogo(), avatarView, ImageLoaderHelper.getCommentAvatar());
        }
    }

}
