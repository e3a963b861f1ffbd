/*
 * Holds one wish row's views, looked up once by WishPaperAdapter at inflation and reused through
 * the view's tag.
 */
package com.telnerex.b2c.adapter;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class WishViewHolder {
	public ImageView image;
	public TextView title;
	public TextView intro;
	public TextView from;
	public TextView price;
	public TextView time;
	public Button buyButton;
	public FrameLayout deleteButton;
}
