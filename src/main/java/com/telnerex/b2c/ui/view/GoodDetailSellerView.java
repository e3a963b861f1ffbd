/*
 * Shows a product's seller: avatar, nickname, product and fan counts, verification name, and a
 * follow button whose label and style come from the follow-status bits. setUser stores the user
 * and draws everything. Tapping the button sends a follow or unfollow request, and its response
 * handler updates the stored status and redraws the button. Tapping the avatar or nickname opens
 * the seller's home page with a small User built from the stored details. The click handlers and
 * refreshFollowState read the user field, so setUser has to run first.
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
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.model.UserDetail;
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
import com.telnerex.b2c.util.UrlRouter;
import com.telnerex.b2c.util.UserPrefs;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class GoodDetailSellerView extends FrameLayout implements View.OnClickListener {

  private ImageView avatarView;
  private TextView nickText;
  private ImageView verifiedIcon;
  private TextView verifyNameText;
  protected TextView followText;
  private TextView goodCountText;
  private TextView fansCountText;

  protected UserDetail user;

  public GoodDetailSellerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public GoodDetailSellerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public GoodDetailSellerView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    inflate(getContext(), R.layout.vw_good_detail_seller, this);
    avatarView = (ImageView) findViewById(R.id.iv_icon);
    nickText = (TextView) findViewById(R.id.tv_nick);
    followText = (TextView) findViewById(R.id.tv_follow);
    verifiedIcon = (ImageView) findViewById(R.id.iv_verified);
    verifyNameText = (TextView) findViewById(R.id.tv_verify_name);
    goodCountText = (TextView) findViewById(R.id.tv_good_count);
    fansCountText = (TextView) findViewById(R.id.tv_fans_count);

    followText.setOnClickListener(this);
    avatarView.setOnClickListener(this);
    nickText.setOnClickListener(this);
  }

  public void setUser(UserDetail user) {
    if (user != null) {
      this.user = user;
      nickText.setText(this.user.getNickname());
      goodCountText.setText(String.valueOf(this.user.getProductCount()));
      fansCountText.setText(String.valueOf(this.user.getFansNum()));
      refreshFollowState();
      if (StringUtils.isNotEmpty(this.user.getCerfityName())) {
        verifiedIcon.setVisibility(View.VISIBLE);
        verifyNameText.setText(this.user.getCerfityName());
      } else {
        verifiedIcon.setVisibility(View.GONE);
        // Clearing the text keeps a previous seller's verification name from lingering when this
        // seller has none.
        verifyNameText.setText("");
      }
      // The old avatar is cleared before loading, so a reused view doesn't show the previous
      // seller's image while the new one loads.
      avatarView.setImageDrawable(null);
      ImageLoader.getInstance().displayImage(this.user.getAvatar(), avatarView, ImageLoaderHelper.getFriendAvatar());
    }
  }

  protected void refreshFollowState() {
    String currentUid = UserPrefs.getUserId();
    // The button is hidden when the seller is the logged-in user. With no one logged in, it stays
    // visible.
    if (StringUtils.isNotEmpty(currentUid) && currentUid.equals(user.getId())) {
      followText.setVisibility(View.GONE);
    } else {
      followText.setVisibility(View.VISIBLE);
    }
    // For example, status 3 shows follow_each_other, status 1 shows followed, and 0 or 2 show the
    // plain follow label and style.
    if (isFollowing()) {
      // bit 2: the seller follows back
      if ((user.getFollowStatus() & 2) != 0) {
        followText.setText(R.string.follow_each_other);
      } else {
        followText.setText(R.string.followed);
      }
      followText.setTextColor(getResources().getColor(R.color.follow_btn_text_followed));
      followText.setBackgroundResource(R.drawable.bg_btn_followed);
    } else {
      followText.setText(R.string.follow);
      followText.setTextColor(getResources().getColor(R.color.follow_btn_text_unfollow));
      followText.setBackgroundResource(R.drawable.bg_btn_follow);
    }
  }

  // bit 1: the current user follows the seller
  protected boolean isFollowing() {
    return (user.getFollowStatus() & 1) != 0;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_follow:
        // The request is chosen from the current bit 1, so the button toggles. Its label only
        // changes once the response arrives.
        followText.startAnimation(AppUtil.createSlideAnimation());
        if (isFollowing()) {
          unfollow(this.user);
        } else {
          follow(this.user);
        }
        break;
      case R.id.tv_nick:
      case R.id.iv_icon:
        // A non-numeric or missing id becomes 0 instead of throwing.
        int userId = NumberUtils.toInt(user.getId(), 0);
        String url = AppUtil.buildUserUrl(userId);
        Bundle data = new Bundle();
        // This local user shadows the field, which is why the field is read through this.user
        // below.
        User user = new User();
        user.setUid(userId);
        user.setAvatar(this.user.getAvatar());
        user.setNick(this.user.getNickname());
        user.setDescription(this.user.getDescription());
        data.putSerializable("user", user);
        UrlRouter.openGuestHome(getContext(), url, data);
        break;
    }
  }

  private void follow(final UserDetail detail) {
    FollowAddParams params = new FollowAddParams();
    // detail is the user object stored when the tap happened, so the handler's status update
    // changes what refreshFollowState later reads.
    params.setFolloweeId(detail.getId());
    new FollowAddAcc(params, new MaimaiHttpResponseHandler() {

      @Override
      public void onFailure(int statusCode, BaseApiResult result) {
        onFollowAddFailure(statusCode, (CommonApiResult<FollowAddResult>) result);
      }

      @Override
      public void onSuccess(BaseApiResult result) {
        onFollowAddSuccess((CommonApiResult<FollowAddResult>) result);
      }

      public void onFollowAddSuccess(CommonApiResult<FollowAddResult> result) {
        // The response carries a status per followee id. When this seller's id is missing, the old
        // status is kept but the button is still redrawn.
        Integer integer = result.getData().getFollowStatus().get(detail.getId());
        if (integer != null) {
          detail.setFollowStatus(integer);
        }
        refreshFollowState();
      }

      public void onFollowAddFailure(int statusCode, CommonApiResult<FollowAddResult> result) {
        // On failure the stored status and the button stay as they were; only an error message
        // derived from the result is shown.
        ToastUtil.showToast(GoodDetailSellerView.this.getContext().getApplicationContext(), AppUtil.getResultErrorMessage(result));
      }
    }).access();
  }

  private void unfollow(final UserDetail detail) {
    // The cancel request reuses the follow parameter type, carrying only the followee id.
    FollowAddParams params = new FollowAddParams();
    params.setFolloweeId(detail.getId());
    new FollowCancelAcc(params, new MaimaiHttpResponseHandler() {

      @Override
      public void onFailure(int statusCode, BaseApiResult result) {
        onFollowCancelFailure(statusCode, (FairyApiResult) result);
      }

      @Override
      public void onSuccess(BaseApiResult result) {
        onFollowCancelSuccess((FairyApiResult) result);
      }

      public void onFollowCancelSuccess(FairyApiResult result) {
        // XOR with 1 flips only the following bit. For example, status 3 becomes 2, which keeps
        // the follow-back bit.
        detail.setFollowStatus(detail.getFollowStatus() ^ 1);
        refreshFollowState();
      }

      public void onFollowCancelFailure(int statusCode, FairyApiResult result) {
        ToastUtil.showToast(GoodDetailSellerView.this.getContext().getApplicationContext(), AppUtil.getResultErrorMessage(result));
      }
    }).access();
  }
}
