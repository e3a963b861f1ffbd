/*
 * Cached child views of an invite row, stored in that row's tag by ContactAdapter.
 */
package com.telnerex.b2c.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.ui.view.RippleView;

public final class InviteHolder {
    public ImageView portrait;
    public TextView nick;
    public RippleView inviteButton;
}
