/*
 * Handles a tap on a user row's invite button. It animates the button, switches it to the disabled
 * invited look and sets the row's User status to "-8" so that later binds by FriendAdapter keep
 * that look. It then opens a text share to the named platform that mentions the user's nickname.
 */
package com.telnerex.b2c.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.ui.widget.MultiStepScaleAnimation;
import com.telnerex.b2c.util.ShareHelper;

class WeiboShareClickListener implements View.OnClickListener {
    final User user;
    final FriendAdapter adapter;

    WeiboShareClickListener(FriendAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        TextView button = (TextView) v;
        MultiStepScaleAnimation animation = new MultiStepScaleAnimation(false, ApiUrls.scaleFactors);
        button.startAnimation(animation);
        button.setEnabled(false);
        // Changes the shared list entry and not just the view, because the row may be rebound
        // later.
        user.setStatus("-8");
        button.setText(adapter.activity.getString(R.string.add_friend_status_invited));
        button.setTextColor(adapter.activity.getResources().getColor(R.color.gray_light_btext));
        button.setBackgroundResource(R.drawable.bg_recrange_gray_fill);
        ShareHelper.getInstance().shareText(adapter.activity, "SinaWeibo",
                ApiUrls.shareIconUrl, "", "@" + user.getNick() + " " + adapter.activity.getString(R.string.share_weibo_invate),
                ApiUrls.downloadPageUrl);
    }
}
