/*
 * Shows how many users liked a product and up to five of their avatars, hiding itself when the
 * total is zero. setLikes is the only entry point, and the avatar slots are looked up once from
 * the inflated layout.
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
import com.telnerex.b2c.dto.LikeListDTO;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.util.ImageLoaderHelper;

import java.util.List;

public class GoodDetailLikesView extends FrameLayout {

  private ImageView[] avatarViews;
  private TextView likeInfoText;

  private LikeListDTO likes;

  public GoodDetailLikesView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public GoodDetailLikesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public GoodDetailLikesView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    // Fixed at five to match the five avatar views looked up below. The display loop is bounded by
    // this length.
    avatarViews = new ImageView[5];
    inflate(getContext(), R.layout.vw_good_detail_likes, this);
    avatarViews[0] = (ImageView) findViewById(R.id.iv_liker_1);
    avatarViews[1] = (ImageView) findViewById(R.id.iv_liker_2);
    avatarViews[2] = (ImageView) findViewById(R.id.iv_liker_3);
    avatarViews[3] = (ImageView) findViewById(R.id.iv_liker_4);
    avatarViews[4] = (ImageView) findViewById(R.id.iv_liker_5);
    likeInfoText = (TextView) findViewById(R.id.tv_like_info);
  }

  public void setLikes(LikeListDTO likes) {
    // A null argument leaves the view and the stored likes unchanged.
    if (likes != null) {
      this.likes = likes;
      // Visibility follows the reported total, not the list size. A total of zero hides the whole
      // view even if users are listed.
      if (this.likes.getTotal() == 0) {
        this.setVisibility(View.GONE);
      } else {
        this.setVisibility(View.VISIBLE);
        likeInfoText.setText(String.format(getResources().getString(R.string.like_info_format), this.likes.getTotal()));
        List<User> userList = this.likes.getUserList();
        // There are only five avatar slots, so only the first five entries are shown. Slots
        // past the list length keep whatever image they had before.
        for (int i = 0; i < userList.size() && i < avatarViews.length; i++) {
          ImageLoader.getInstance().displayImage(userList.get(i).getAvatar(), avatarViews[i], ImageLoaderHelper.getCommentAvatar());
        }
      }
    }
  }
}
