/*
 * Renders one feed entry in a list (author header, pictures or a video, price or linked-goods
 * count, description, labels, like/comment/share counts and up to two comments) and handles every
 * tap on it. bind stores the Feed and redraws everything only when a different Feed object
 * arrives; otherwise it refreshes the count widths and the comment block. Like, unlike, follow and
 * unfollow each send a request whose handler writes the outcome back into that same Feed and then
 * redraws the affected control. One click listener dispatches by view id to detail, comment,
 * profile, share and report screens, and a popup offers unfollow and report.
 */
package com.telnerex.b2c.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Comment;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.model.FollowAddResult;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.model.enums.FeedType;
import com.telnerex.b2c.net.acc.FollowAddAcc;
import com.telnerex.b2c.net.acc.FollowCancelAcc;
import com.telnerex.b2c.net.acc.LikeCancelAcc;
import com.telnerex.b2c.net.acc.LikeCreateAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.net.requestparams.LikeCreateParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.popup.ImagePickPopup;
import com.telnerex.b2c.ui.activity.CommentListActivity;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.ui.activity.ReportActivity;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.ShareHelper;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;
import com.telnerex.b2c.util.UserPrefs;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 用于展示各种信息流
 *
 */
public class HomeFeedItemView extends BaseProductItemView {

    private MultiPictureView pictures;
    private View likeTitleLayout;
    private ImageView portraitView;
    private TextView nickName;
    private TextView likerNick;
    private TextView createTime;
    private ImageView verifiedIcon;
    private TextView verifyName;
    //视图信息
    private LinearLayout commentListLayout;
    private TextView firstComment;
    private TextView secondComment;
    private TextView moreComments;
    private ImageView followMoreIcon;
    /**
     * Shown only while the seller is not followed and is not the current user; showFollowedState
     * briefly restyles it after a successful follow.
     */
    DrawableCenterTextView followButton;
    /**
     * Given explicit bounds in initViews because setCompoundDrawables draws a drawable with empty
     * bounds as nothing.
     */
    private Drawable followIcon;
    /**
     * List index from the last bind call, forwarded to the comment screen with the feed.
     */
    int position;
    /**
     * Feed currently displayed. bind compares it by reference, and every click, like and follow
     * path reads and mutates it.
     */
    Feed feed;
    /**
     * Recreated on each showMoreMenu call; popupClickListener dismisses whichever instance is
     * current.
     */
    ImagePickPopup moreDialog;

    /**
     * Each constructor calls initViews after super, because the listener setup also uses views
     * held in fields this class does not declare.
     */
    public HomeFeedItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public HomeFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeFeedItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        initViews(R.layout.vw_feed_item);
        // The bounds use the minimum size, so the icon draws at its natural size next to the
        // follow text.
        followIcon = getResources().getDrawable(R.drawable.ic_add_pre);
        followIcon.setBounds(0, 0, followIcon.getMinimumWidth(), followIcon.getMinimumHeight());
        pictures = (MultiPictureView) findViewById(R.id.pics);
        portraitView = (ImageView) findViewById(R.id.iv_portrait);
        createTime = (TextView) findViewById(R.id.tv_create_time);
        nickName = (TextView) findViewById(R.id.tv_nick);
        likerNick = (TextView) findViewById(R.id.tv_liker_nick);
        likeTitleLayout = findViewById(R.id.ly_like_title);
        verifiedIcon = (ImageView) findViewById(R.id.iv_verified);
        verifyName = (TextView) findViewById(R.id.tv_verify_name);
        commentListLayout = (LinearLayout) findViewById(R.id.ly_commlsit);
        firstComment = (TextView) findViewById(R.id.commlist_1);
        secondComment = (TextView) findViewById(R.id.commlist_2);
        moreComments = (TextView) findViewById(R.id.commlist_more);
        followMoreIcon = (ImageView) findViewById(R.id.iv_follow_more);
        followButton = (DrawableCenterTextView) findViewById(R.id.btn_follow);
        // picArea and videoArea are inherited fields, assigned here once the feed layout is
        // inflated.
        picArea = (FrameLayout) findViewById(R.id.picarea);
        videoArea = (FrameLayout) findViewById(R.id.fl_video);

        // All children and the row itself share one listener; onClick tells a whole-row tap apart
        // by comparing the view with this.
        thumbView.setOnClickListener(itemClickListener);
        playIcon.setOnClickListener(itemClickListener);
        followMoreIcon.setOnClickListener(itemClickListener);
        moreComments.setOnClickListener(itemClickListener);
        portraitView.setOnClickListener(itemClickListener);
        likeLayout.setOnClickListener(itemClickListener);
        commentLayout.setOnClickListener(itemClickListener);
        shareLayout.setOnClickListener(itemClickListener);
        followButton.setOnClickListener(itemClickListener);
        moreView.setOnClickListener(itemClickListener);
        commentListLayout.setOnClickListener(itemClickListener);
        setOnClickListener(itemClickListener);
    }

    /**
     * 刷新列表中的单项视图
     */
    public void bind(Feed data, int position) {
        // Position and comment count are refreshed on every call, even when the same Feed object
        // is bound again.
        this.position = position;
        //整个item的数据准备
        {
            //更新评论数量
            bindCommentCount(data);
        }
        // Passing the Feed already shown, or null, skips the full redraw; the else branch then
        // works on the previously stored feed.
        if (data != null && this.feed != data) {
            this.feed = data;
            //根据类型展示是否显示点过赞
            FeedType feedType = FeedType.typeCode2FeedType(feed.getType());
            // The four like-based feed types show the header naming who liked the item; every
            // other type hides it.
            switch (feedType) {
                case B_SELF_LIKE:
                case C_SELF_LIKE:
                case C_AGENT_LIKE:
                case PIC_LIKE:
                    likeTitleLayout.setVisibility(VISIBLE);
                    break;
                default:
                    likeTitleLayout.setVisibility(GONE);
            }
            ProductInfo product = data.getItemInfo();
            // 视频
            if (product != null && (product.getSmallPics() == null || product.getSmallPics().size() == 0 || product.getSmallPics().get(0).length() == 0) && product.getVideo() != null && product.getVideo().getUrl() != null) {
                showVideo(product.getVideo());
            }
            // 照片
            else {
                // The picture branch always shows the picture area and hides the video area, even
                // when product is null.
                picArea.setVisibility(VISIBLE);
                videoArea.setVisibility(GONE);
                if (product != null) {
                    pictures.setPictures(product.getSmallPics(), product.getLargePics());
                    //商品相关信息
                    if (feed.getItemInfo().getType() == 3) {
                        if (feed.getItemInfo().getIids() == null || feed.getItemInfo().getIids().isEmpty()) {
                            priceView.setVisibility(GONE);
                        } else {
                            priceView.setVisibility(VISIBLE);
                            priceView.setCompoundDrawables(connectIcon, null, null, null);
                            priceView.setText(String.format(getResources().getString(R.string.bind_goods_info2), feed.getItemInfo().getIids().size()));
                        }
                    } else {
                        priceView.setText("\u00a5" + NumberUtils.toFloat(product.getPrice(), 0));
                        priceView.setGravity(Gravity.CENTER);
                        priceView.setCompoundDrawables(null, null, null, null);
                    }
                }
            }

            if (product != null) {
                //描述信息
                String description = product.getDesc();
                // A null or empty description falls back to the title.
                if (StringUtils.isEmpty(description)) {
                    description = product.getTitle();
                }
                descView.setText(description);
                // Posting defers the ellipsis check until after the new text has been applied to
                // the view.
                descView.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDescEllipsis();
                    }
                });
                //标签部分
                List<Label> labels = product.getLabels();
                // A null or empty label list hides the label bar.
                if (labels != null && !labels.isEmpty()) {
                    labelBar.setVisibility(VISIBLE);
                    labelBar.setLabels(labels, false);
                } else {
                    labelBar.setVisibility(GONE);
                }
                //上方标题部分
                createTime.setText(AppUtil.formatRelativeTime(getContext(), product.getCtime()));
                // The icon and the certified name both depend on a non-empty certify name; the
                // name is cleared otherwise so a reused view does not keep an old one.
                verifiedIcon.setVisibility(isVerified(product.getUserInfo()) ? VISIBLE : GONE);
                if (product.getUserInfo() != null && StringUtils.isNotEmpty(product.getUserInfo().getCertifyName())) {
                    verifyName.setText(product.getUserInfo().getCertifyName());
                } else {
                    verifyName.setText("");
                }
            }
            // The avatar stays null without a user; nick texts are only written when a user
            // exists, so otherwise they keep their previous value.
            String avatar = null;
            User user = product != null ? product.getUserInfo() : null;
            if (user != null) {
                avatar = user.getAvatar();
                nickName.setText(user.getNick());
            }
            User liker = feed.getUserInfo();
            if (liker != null) {
                likerNick.setText(liker.getNick());
            }
            // Both calls read feed.getItemInfo() without a null check, so they run only when a
            // product exists.
            if (product != null) {
                refreshLikeCount();
                updateFollowButton();
            }
            bindShareCount();
            updateCountWidths();
            bindComments();
            // Clearing the portrait first keeps the previous avatar from showing while the new one
            // loads asynchronously.
            portraitView.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(avatar, portraitView, ImageLoaderHelper.getPortrait());
        } else {
            updateCountWidths();
            bindComments();
        }
    }

    /**
     * @param name 发布者
     * @param reply   被回复者
     */
    private SpannableString buildCommentText(String name, String reply, String message) {

        // With a reply name the text is name, reply word, reply name, colon, message. The whole
        // span gets the darker grey, and then the two characters right after the name get a
        // lighter grey; for name "Ann" those are indexes 3 and 4. name must be non-null.
        SpannableString textSpan;

        if (reply != null && reply.length() != 0) {
            textSpan = new SpannableString(name + getResources().getString(R.string.reply) + reply + ":" + message);
            textSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_moredark_color)), 0, textSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB1B1B1")), name.length(), name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            textSpan = buildCommentTextNoReply(name, message);
        }

        return textSpan;
    }

    /**
     * Both spans use the same colour, so the whole "name:message" text ends up in one colour.
     */
    private SpannableString buildCommentTextNoReply(String name, String message) {
        SpannableString textSpan = new SpannableString(name + ":" + message);
        textSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_moredark_color)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//评论着昵称
        textSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_moredark_color)), name.length(), textSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpan;
    }

    /**
     * Reads this.feed rather than an argument. The loop visits every comment but fills only
     * indexes 0 and 1; one comment hides the second line, and an empty or null list hides the
     * block.
     */
    private void bindComments() {
        List<Comment> commentList = feed.getCommList();
        if (commentList == null || commentList.size() == 0) {
            commentListLayout.setVisibility(GONE);
            return;
        }
        commentListLayout.setVisibility(VISIBLE);
        firstComment.setVisibility(VISIBLE);
        secondComment.setVisibility(VISIBLE);
        int size = commentList.size();
        for (int i = 0; i < size; i++) {
            Comment comm = commentList.get(i);
            if (i == 0) {
                firstComment.setText(buildCommentText(comm.getNickname(), comm.getReplyNickName(), comm.getMsg()));
            } else if (i == 1) {
                secondComment.setText(buildCommentText(comm.getNickname(), comm.getReplyNickName(), comm.getMsg()));
            }
        }
        if (size == 1) {
            secondComment.setVisibility(View.GONE);
        }
        if (feed.getItemInfo() != null) {
            // The "look all" text uses the item's total comment count, not the size of the preview
            // list.
            moreComments.setText(String.format(getResources().getString(R.string.look_all), String.valueOf(feed.getItemInfo().getCommentNum())));
        }
    }

    /* 显示评论数量 */
    private void bindCommentCount(Feed feed) {
        // Uses the argument rather than this.feed, because it runs before the stored feed is
        // replaced.
        if (feed != null && feed.getItemInfo() != null) {
            updateCommentCount(feed.getItemInfo().getCommentNum());
        }
    }

    /* 展示is_like以及like_num */
    final void refreshLikeCount() {
        // Requires feed and its item info to be non-null; like count and liked flag both come from
        // the Feed.
        updateLikeState(feed.getItemInfo().getLikeNum(), feed.getLike());
    }

    private void bindShareCount() {
        if (feed != null && feed.getItemInfo() != null) {
            updateShareCount(feed.getItemInfo().getShareNum());
        }
    }

    private boolean isVerified(User user) {
        return user != null && StringUtils.isNotEmpty(user.getCertifyName());
    }

    /**
     * Three cases: the current user is the seller, so both controls are hidden; already following,
     * so only the more icon (unfollow/report popup) shows; not following, so the follow button is
     * reset to its unfollowed style. The ids are compared as strings, so "42" matches seller id
     * 42.
     */
    final void updateFollowButton() {
        String currentUserId = UserPrefs.getUserId();
        if (StringUtils.isNotEmpty(currentUserId) && currentUserId.equals(
                String.valueOf(feed.getItemInfo().getSellerId()))) {
            followMoreIcon.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
        } else {
            if (isFollowed()) {
                followMoreIcon.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.GONE);
            } else {
                followMoreIcon.setVisibility(View.GONE);
                followButton.setVisibility(View.VISIBLE);
                followButton.setBackgroundResource(R.drawable.bg_btn_follow_pressed);
                followButton.setTextColor(getResources().getColor(R.color.black_little_color));
                followButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                followButton.setCompoundDrawables(followIcon, null, null, null);
                followButton.setText(getResources().getString(R.string.followadd));
            }
        }
    }

    final void likeFeed() {
        // The request is keyed by the item's id and type.
        LikeCreateParams params = new LikeCreateParams();
        params.setDataId(feed.getItemInfo().getId());
        params.setDataType(feed.getItemInfo().getType());
        // The overridden base methods cast to FairyApiResult and delegate to the typed overloads;
        // a result of another type would throw ClassCastException there.
        MaimaiHttpResponseHandler she = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onFailure(statusCode, (FairyApiResult) result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                onSuccess((FairyApiResult) result);
            }

            public void onSuccess(FairyApiResult result) {
                ProductInfo item = feed.getItemInfo();
                // On success the local count is incremented and the liked flag set, then the like
                // control is redrawn from the Feed.
                item.setLikeNum(item.getLikeNum() + 1);
                feed.setLike(true);
                refreshLikeCount();
                AppState.activeFlag(1, true);
            }

            public void onFailure(int statusCode, FairyApiResult result) {
                ToastUtil.showToast(getContext().getApplicationContext(), AppUtil.getResultErrorMessage(result));
            }
        };
        new LikeCreateAcc(params,she).access();
    }

    final void unlikeFeed() {
        // Cancelling uses the same parameter type, id and type as liking.
        LikeCreateParams params = new LikeCreateParams();
        params.setDataId(feed.getItemInfo().getId());
        params.setDataType(feed.getItemInfo().getType());
        MaimaiHttpResponseHandler she = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onFailure(statusCode, (FairyApiResult) result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                onSuccess((FairyApiResult) result);
            }

            public void onSuccess(FairyApiResult result) {
                ProductInfo item = feed.getItemInfo();
                // The decrement is clamped at zero: a count of 0 becomes -1 and is stored as 0.
                int likeCnt = item.getLikeNum() - 1;
                likeCnt = likeCnt < 0 ? 0 : likeCnt;
                item.setLikeNum(likeCnt);
                feed.setLike(false);
                refreshLikeCount();
            }

            public void onFailure(int statusCode, FairyApiResult result) {
                ToastUtil.showToast(getContext().getApplicationContext(), AppUtil.getResultErrorMessage(result));
            }
        };
        new LikeCancelAcc(params,she).access();
    }


    final boolean isFollowed() {
        // Only the lowest bit counts: isFollow 3 means followed, 2 means not followed.
        return (feed.getItemInfo().getIsFollow() & 1) != 0;
    }

    final void showFollowedState() {
        // Displays the followed style, then 200 ms later updateFollowButton redraws from the
        // stored isFollow value, which hides the button when the followed bit is set.
        followButton.setVisibility(View.VISIBLE);
        followButton.setText(R.string.followed);
        followButton.setTextColor(getResources().getColor(R.color.follow_btn_text_followed));
        followButton.setCompoundDrawables(null, null, null, null);
        followButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        followButton.setBackgroundResource(R.drawable.bg_btn_followed);
        followButton.postDelayed(new Runnable() {

            @Override
            public void run() {
                updateFollowButton();
            }
        }, 200);
    }

    final void followUser(final int sellerId) {
        FollowAddParams params = new FollowAddParams();
        params.setFolloweeId(""+sellerId);
        MaimaiHttpResponseHandler she = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onFailure(statusCode, (CommonApiResult<FollowAddResult>) result);
            }

            @Override
            public void onSuccess(BaseApiResult data) {
                onSuccess((CommonApiResult<FollowAddResult>) data);
            }

            public void onSuccess(CommonApiResult<FollowAddResult> result) {
                // The response maps seller id strings to follow status; the stored value changes
                // only when the map has this seller, yet the followed style is shown either way.
                Integer status = result.getData().getFollowStatus().get(String.valueOf(sellerId));
                if (status != null) {
                    feed.getItemInfo().setIsFollow(status);
                }
                showFollowedState();
            }

            public void onFailure(int statusCode, CommonApiResult<FollowAddResult> result) {
                ToastUtil.showToast(getContext().getApplicationContext(), AppUtil.getResultErrorMessage(result));
            }
        };
        new FollowAddAcc(params,she).access();
    }

    final void unfollowUser() {
        FollowAddParams params = new FollowAddParams();
        params.setFolloweeId(""+feed.getItemInfo().getSellerId());
        MaimaiHttpResponseHandler she = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onFailure(statusCode, (FairyApiResult) result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                onSuccess((FairyApiResult) result);
            }

            public void onSuccess(FairyApiResult result) {
                // Flipping the lowest bit clears the followed flag: 1 becomes 0 and 3 becomes 2.
                feed.getItemInfo().setIsFollow(feed.getItemInfo().getIsFollow() ^ 1);
                updateFollowButton();
            }

            public void onFailure(int statusCode, FairyApiResult result) {
                ToastUtil.showToast(getContext().getApplicationContext(), AppUtil.getResultErrorMessage(result));
            }
        };
        new FollowCancelAcc(params,she).access();
    }

    private View.OnClickListener itemClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
        if (v == HomeFeedItemView.this) {
            // 跳转到商品详情界面
            {
                // A row tap opens the detail screen only when the item has a non-empty item URL;
                // the extra "show_more" is added only when the current user is the seller.
                if (feed != null && feed.getItemInfo() != null && StringUtils.isNotEmpty(feed.getItemInfo().getItemUrl())) {
                    Intent intent = new Intent(getContext(), GoodDetailActivity.class);
                    intent.putExtra("product_id", feed.getItemInfo().getId());
                    intent.putExtra("product_type", feed.getItemInfo().getType());
                    intent.putExtra("show_share", true);
                    String userId = UserPrefs.getUserId();
                    if (StringUtils.isNotEmpty(userId) && userId.equals("" + feed.getItemInfo().getSellerId())) {
                        intent.putExtra("show_more", true);
                    }
                    getContext().startActivity(intent);
                }
            }
        } else {
            switch (v.getId()) {
                case R.id.iv_thumb:
                case R.id.iv_play:
                    openVideo(feed.getItemInfo().getVideo());
                    break;
                case R.id.ly_like:
                    // Logged-in users toggle by the stored liked flag; without login likeFeed is
                    // called whatever the flag says.
                    v.startAnimation(AppUtil.createSlideAnimation());
                    if (UserPrefs.isLoggedIn()) {
                        if (feed.getLike()) {
                            unlikeFeed();
                        } else {
                            likeFeed();
                        }
                    }else{
                        likeFeed();
                    }
                    break;
                case R.id.to_share_ly: {
                    // The page-view key is "23." followed by item type and item id, for example
                    // "23.1.500" for type 1 and id 500.
                    StatsReporter.reportPageView(getContext(), "23." + feed.getItemInfo().getType() + "." + feed.getItemInfo().getId());
                    // Uses the first small picture when there is one, and needs a non-null nick,
                    // title and description.
                    // Every "javascript" in the title and description gets a "?" appended.
                    ShareHelper.getInstance().shareProduct(getContext(), ShareHelper.firstPicture(feed.getItemInfo().getSmallPics()), "\"" + feed.getItemInfo().getUserInfo().getNick() + "\"" + "家发布的好东西" + (feed.getItemInfo().getTitle().contains("javascript") ? feed.getItemInfo().getTitle().replace("javascript", "javascript?") : feed.getItemInfo().getTitle()), (feed.getItemInfo().getDesc().contains("javascript") ? feed.getItemInfo().getDesc().replace("javascript", "javascript?") : feed.getItemInfo().getDesc()), feed.getItemInfo().getItemUrl(), true, feed.getItemInfo().getId(), feed.getItemInfo().getType(), feed);
                    break;
                }
                case R.id.btn_follow:
                    followButton.startAnimation(AppUtil.createSlideAnimation());
                    // Tapping an already followed button only plays the animation.
                    if (!isFollowed()) {
                        followUser(feed.getItemInfo().getSellerId());
                    }
                    break;
                case R.id.iv_follow_more:
                    showMoreMenu();
                    break;
                case R.id.commlist_more:
                case R.id.ly_commlsit:
                case R.id.to_comment_ly: {
                    // With no comments yet the user must be logged in, and the screen then opens
                    // with the keyboard up; otherwise it opens straight to the list.
                    if (feed.getItemInfo().getCommentNum() == 0) {
                        if (!AppUtil.checkLogin()) {
                            return;
                        }
                    }
                    Intent i = new Intent(getContext(), CommentListActivity.class);
                    i.putExtra("feed", feed);
                    i.putExtra("pos", position);
                    i.putExtra("is_open_keyboard", feed.getItemInfo().getCommentNum() == 0);
                    ((Activity)getContext()).startActivityForResult(i, 10000);
                    break;
                }
                case R.id.tv_more:
                    // descExpanded 1 means collapsed (4 lines, end ellipsis) and 2 means expanded;
                    // any other value leaves the description unchanged.
                    if (descExpanded == 1) {
                        descExpanded = 2;
                        descView.setEllipsize(null);
                        moreView.setText(R.string.look_part);
                        descView.setMaxLines(65532);
                    } else if (descExpanded == 2) {
                        descExpanded = 1;
                        descView.setEllipsize(TextUtils.TruncateAt.END);
                        moreView.setText(R.string.look_full);
                        descView.setMaxLines(4);
                    }
                    break;
                case R.id.iv_portrait:
                    String sellUrl = AppUtil.buildUserUrl(feed.getItemInfo().getSellerId());
                    Bundle bundle = new Bundle();
                    ProductInfo item = feed.getItemInfo();
                    User user = item.getUserInfo();
                    // This writes into the User held by the feed itself, so the seller id and
                    // shop-logo avatar stay on that object after the profile opens.
                    user.setUid(item.getSellerId());
                    user.setAvatar(user.getShopLogo());
                    bundle.putSerializable("user", user);
                    UrlRouter.openGuestHome(getContext(), sellUrl, bundle);
                    break;
            }
        }
    }
    };

    /**
     * Cached on first use; it is the window's own attributes object, so changes to it go back
     * through setAttributes.
     */
    private WindowManager.LayoutParams windowParams = null;

    final void showMoreMenu() {
        if (windowParams == null) {
            // The context must be a FragmentActivity, or these casts throw.
            windowParams = ((FragmentActivity) getContext()).getWindow().getAttributes();
        }

        moreDialog = new ImagePickPopup((FragmentActivity) getContext(), popupClickListener, windowParams);
        moreDialog.setTakePhotoText(getContext().getString(R.string.defollow));
        moreDialog.setLocalText(getContext().getString(R.string.cus_report));
        moreDialog.hideTitle();
        // Halves the window alpha while the popup shows, anchored at the bottom centre of the
        // window's tabhost view.
        windowParams.alpha = 0.5f;
        ((FragmentActivity) getContext()).getWindow().setAttributes(windowParams);
        moreDialog.showAtLocation((View) ((FragmentActivity) getContext()).getWindow().findViewById(android.R.id.tabhost), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 为弹出窗口实现监听类
    private OnClickListener popupClickListener = new OnClickListener() {
        public void onClick(View v) {

            switch (v.getId()) {
                // The first popup entry is relabelled as unfollow and the second as report in
                // showMoreMenu, so these ids map to those actions.
                case R.id.pop_takephoto: //取消关注
                    unfollowUser();
                    break;
                case R.id.pop_fromlocal: //举报
                    openReport(feed);
                    break;
                default:
                    break;
            }
            // The popup is dismissed after any tap, including ids not handled above.
            moreDialog.dismiss();
        }
    };

    private void openReport(Feed feed) {
        Intent intent = new Intent(getContext(), ReportActivity.class);
        // The whole feed goes to the report screen under the "content" key.
        intent.putExtra("content", feed);
        getContext().startActivity(intent);
    }

}
