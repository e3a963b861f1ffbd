/*
 * Shows one row of a notice list: the title, the start time as relative text, a new-notice marker
 * shown when the status is 0, and the sender's avatar. initViews inflates the layout and caches
 * the children. bindNotice then fills them and keeps the notice, which callers can read back
 * through getNotice.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ImageLoaderHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 消息条目
 *
 */
public class NoticeItemView extends FrameLayout {

    private Notice notice;

    private ImageView portraitView;
    private ImageView newNoticeFlag;
    private TextView contentView;
    private TextView ctimeView;

    public NoticeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public NoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NoticeItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        inflate(getContext(), R.layout.vw_notice_item, this);
        ctimeView = (TextView) findViewById(R.id.tv_ctime);
        newNoticeFlag = (ImageView) findViewById(R.id.iv_new_notice);
        contentView = (TextView) findViewById(R.id.tv_content);
        portraitView = (ImageView) findViewById(R.id.iv_portrait);
    }

    public void bindNotice(Notice notice) {
        // A null notice is ignored, leaving both the row content and the getNotice result
        // unchanged.
        if (notice != null) {
            this.notice = notice;
            contentView.setText(this.notice.getTitle());
            ctimeView.setText(AppUtil.formatRelativeTime(getContext(), this.notice.getStartTime()));
            // Any status other than 0 uses INVISIBLE rather than GONE, so the marker keeps its
            // space and the row layout does not shift.
            newNoticeFlag.setVisibility(notice.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
            // An empty avatar clears the previous image, so a reused row does not show another
            // notice's portrait.
            if (StringUtils.isNotEmpty(this.notice.getAvatar())) {
                ImageLoader.getInstance().displayImage(this.notice.getAvatar(), portraitView, ImageLoaderHelper.getNoticePortrait());
            } else {
                ImageLoader.getInstance().displayImage(null, portraitView, ImageLoaderHelper.getNoticePortrait());
            }
        }
    }

    public Notice getNotice() {
        return notice;
    }
}
