/*
 * Caches one shop row's image and title views in that row's tag.
 */
package com.telnerex.b2c.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public class ShopItemHolder {
    public ImageView image;
    public TextView title;

}
