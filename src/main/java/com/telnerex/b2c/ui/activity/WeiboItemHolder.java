/*
 * Caches the views of one user row so FriendAdapter can rebind a recycled row without looking its
 * views up again.
 */
package com.telnerex.b2c.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.ui.view.RippleView;

public final class WeiboItemHolder {
    public ImageView portrait;
    public TextView nick;
    public TextView desc;
    public RippleView attentionButton;

    // 增加认证
    public ImageView verifiedIcon;
    public TextView verifyName;
}
