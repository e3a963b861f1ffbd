/*
 * Base view for product feed items. A subclass calls initViews with its own layout; that inflates
 * the layout into this FrameLayout and caches the shared child views in protected fields for the
 * update helpers to fill. Like, share and comment counts show a label string when zero and a
 * formatted number otherwise. The description shows the "more" view only when it is cut off after
 * at least four lines. Video items swap the picture area for a video area whose thumbnail is sized
 * from the screen width, and label or video taps start activities from the view's context.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.model.VideoInfo;
import com.telnerex.b2c.ui.activity.LabelCombinActivity;
import com.telnerex.b2c.ui.activity.VideoPlayerActivity;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;

public class BaseProductItemView extends FrameLayout {

    protected int screenWidth;
    protected Drawable connectIcon;
    protected LinearLayout likeLayout;
    protected LinearLayout commentLayout;
    protected LinearLayout shareLayout;
    protected TextView likeCountView;
    protected TextView shareCountView;
    protected TextView commentCountView;
    protected ImageView likeIcon;
    protected ImageView shareIcon;
    protected TextView priceView;
    protected TextView descView;
    protected TextView moreView;
    /**
     * 1 when the description is cut off and moreView is shown, 0 otherwise; only
     * updateDescEllipsis changes it.
     */
    protected int descExpanded = 0;
    protected FrameLayout picArea;
    protected FrameLayout videoArea;
    protected ImageView playIcon;
    protected ImageView thumbView;
    protected TextView durationView;

    protected CreatorLabelBarView labelBar;

	public BaseProductItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseProductItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseProductItemView(Context context) {
		super(context);
	}

    /**
     * The layout must contain every id looked up here, including a CreatorLabelBarView with id
     * v_label, because the label listener is attached without a null check.
     */
    protected void initViews(int layoutId){
        // Cached once here; loadThumb sizes the thumbnail from it.
        screenWidth = com.mob.tools.utils.R.getScreenWidth(getContext());
        inflate(getContext(), layoutId, this);

        connectIcon = getResources().getDrawable(R.drawable.ic_connect);
        // Bounds are set to the drawable's minimum size because a Drawable has no size of its own
        // when drawn outside an ImageView, for example as a compound drawable.
        connectIcon.setBounds(0, 0, connectIcon.getMinimumWidth(), connectIcon.getMinimumHeight());

        likeLayout = (LinearLayout) findViewById(R.id.ly_like);
        commentLayout = (LinearLayout) findViewById(R.id.to_comment_ly);
        shareLayout = (LinearLayout) findViewById(R.id.to_share_ly);

        likeCountView = (TextView) findViewById(R.id.tv_like_num);
        likeIcon = (ImageView) findViewById(R.id.iv_like);
        shareCountView = (TextView) findViewById(R.id.tv_share_num);
        commentCountView = (TextView) findViewById(R.id.tv_comment_num);
        priceView = (TextView) findViewById(R.id.tv_price);
        descView = (TextView) findViewById(R.id.tv_desc);
        moreView = (TextView) findViewById(R.id.tv_more);

        picArea = (FrameLayout) findViewById(R.id.picarea);
        videoArea = (FrameLayout) findViewById(R.id.fl_video);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        durationView = (TextView) findViewById(R.id.tv_duration);

        labelBar = (CreatorLabelBarView) findViewById(R.id.v_label);
        // Each tapped label opens LabelCombinActivity with the Label under the "label" extra.
        labelBar.setOnLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onLabelClick(View v, Label label) {
                Intent intent = new Intent(getContext(), LabelCombinActivity.class);
                intent.putExtra("label", label);
                getContext().startActivity(intent);
            }
        });
    }

	/**
	 * A zero count shows the share label text instead of "0".
	 */
	protected void updateShareCount(int shareCount){
        if (shareCount == 0){
            shareCountView.setText(R.string.share);
        } else {
            shareCountView.setText(CommonUtils.formatCount(shareCount));
        }
    }

	/**
	 * A zero count shows the comment prompt text instead of "0".
	 */
	protected void updateCommentCount(int commentCount){
        if (commentCount == 0){
            commentCountView.setText(R.string.to_comment);
        } else {
            commentCountView.setText(CommonUtils.formatCount(commentCount));
        }
    }

    /** set like text by num and image resource by like */
    protected void updateLikeState(int likeCount,boolean likeValue){
        // Count and icon are set independently: a zero count shows the like label, and likeValue
        // alone picks the liked or unliked icon.
        if (likeCount == 0) {
            likeCountView.setText(R.string.like);
        } else {
            likeCountView.setText(CommonUtils.formatCount(likeCount));
        }
        if (likeValue) {
            likeIcon.setImageResource(R.drawable.ic_status_like);
        } else {
            likeIcon.setImageResource(R.drawable.ic_new_like);
        }
    }

    /**
     * Widens a count view to fit its text: one character gets 40dp, two or more get 50dp. For
     * example, "7" gives 40dp and "12" gives 50dp. The view's parent must be a LinearLayout, since
     * its params are cast to LinearLayout.LayoutParams.
     */
    protected void adjustTextWidth(TextView textView){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        String text = textView.getText().toString();
        if (text.length() < 2) {
            lp.width = CommonUtils.dpToPx(getContext(), 40);
            textView.setLayoutParams(lp);
        } else {
            lp.width = CommonUtils.dpToPx(getContext(), 50);
            textView.setLayoutParams(lp);
        }
    }

    /**
     * Only works after descView has been laid out; before that getLayout returns null and nothing
     * changes. Example: a four-line description whose last line is ellipsized shows moreView and
     * sets descExpanded to 1, while an ellipsized three-line one hides it.
     */
    protected void updateDescEllipsis(){
        Layout layout = descView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0 && lines >= 4) {
                    moreView.setVisibility(View.VISIBLE);
                    descExpanded = 1;
                } else {
                    moreView.setVisibility(View.GONE);
                    descExpanded = 0;
                }
            }
        }
    }

    /**
     * Call after the comment and share texts change, since each width depends on the current text
     * length.
     */
    protected void updateCountWidths(){
        adjustTextWidth(commentCountView);
        adjustTextWidth(shareCountView);
    }

    private void loadThumb(VideoInfo videoInfo) {
        // LayoutParams here resolves to FrameLayout.LayoutParams, so thumbView must sit directly
        // in a FrameLayout.
        LayoutParams lp = (LayoutParams) thumbView.getLayoutParams();
        // Landscape video gets a 16:9 box; a screen width of 1080 gives a height of 1080*9/16 =
        // 607 after integer division. Portrait and square video get a full-width square.
        if (videoInfo.getWidth() > videoInfo.getHeight()) {
            lp.width = screenWidth;
            lp.height = screenWidth * 9 / 16;
        } else {
            lp.width = screenWidth;
            lp.height = screenWidth;
        }
        thumbView.setLayoutParams(lp);
        ImageLoader.getInstance().displayImage(videoInfo.getImgUrl(), thumbView, ImageLoaderHelper.getHomeBanner());
    }

    /**
     * The VideoInfo goes under the "video" extra, so it must be Serializable or Parcelable for
     * putExtra to accept it.
     */
    protected void openVideo(VideoInfo videoInfo){
        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
        intent.putExtra("video", videoInfo);
        getContext().startActivity(intent);
    }

    /**
     * Hides picArea so only the video block shows; the duration text comes from
     * CommonUtils.formatDuration, and loadThumb sizes and loads the thumbnail.
     */
    protected void showVideo(VideoInfo videoInfo) {
        picArea.setVisibility(View.GONE);
        videoArea.setVisibility(View.VISIBLE);
        durationView.setText(CommonUtils.formatDuration(videoInfo.getDuration()));
        loadThumb(videoInfo);
    }
}
