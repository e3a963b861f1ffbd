/*
 * Holds one product grid cell's image, price label and play icon.
 */
package com.telnerex.b2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ProductViewHolder {
	public ImageView image;
	public TextView price;
	public ImageView playIcon;
}
