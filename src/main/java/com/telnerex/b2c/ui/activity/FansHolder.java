/*
 * Caches the child views of one fan row and is stored as the row view's tag, so ContactAdapter can
 * rebind a recycled row without looking its views up again.
 */
package com.telnerex.b2c.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FansHolder {
    public ImageView portrait;
    public LinearLayout nickLayout;
    public TextView nick;
    public TextView description;
    public TextView attentionStatus;
    public ImageView verifiedIcon;
    public TextView verifyName;
}
