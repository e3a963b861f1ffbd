/*
 * A LinearLayout holding an inflated order-product list item. initView finds the image, title,
 * format, price and size views and the refund and shot buttons, then stores them in public fields
 * so callers can fill them in directly. A tap on the shot button opens ProductShotActivity through
 * ProductShotClickListener, which reads this view's context field.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;

public class OderProductPanelView extends LinearLayout {
	/**
	 * Kept package-private because ProductShotClickListener starts its activity from this context.
	 */
	Context context;
	public TextView titleView;
	public TextView formatView;
	public TextView priceView;
	public TextView sizeView;
	public ImageView productImage;
	public Button refundButton;
	public Button shotButton;

	public OderProductPanelView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public OderProductPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	void initView() {

		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the explicit FILL_PARENT params set below are the only
		// layout params the root gets.
		View view = mInflater.inflate(R.layout.vw_listitem_order_product, null);
		productImage = (ImageView) view.findViewById(R.id.order_product_img);
		refundButton = (Button) view.findViewById(R.id.order_product_refund);
		shotButton = (Button) view.findViewById(R.id.order_product_shot);
		titleView = (TextView) view.findViewById(R.id.order_product_title);
		formatView = (TextView) view.findViewById(R.id.order_product_format);
		priceView = (TextView) view.findViewById(R.id.order_product_price);
		sizeView = (TextView) view.findViewById(R.id.order_product_size);

		// Only the shot button gets a listener here. refundButton is left without one for callers
		// to set.
		shotButton.setOnClickListener(new ProductShotClickListener(this));
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		view.setLayoutParams(lp);
		addView(view);

		setBackgroundColor(context.getResources().getColor(R.color.white_color));
	}

	public void setWidgetInfo(int resendNum, String formatstr, String price) {
	}

	public void setWidgetInfo(int resendNum, int availableNum, int totalNum) {
	}
}
