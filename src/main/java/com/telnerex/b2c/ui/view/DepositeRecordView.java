/*
 * A RelativeLayout on a white background that fills itself with the deposit list-item layout. Both
 * constructors inflate that layout at once.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telnerex.b2c.R;

public class DepositeRecordView extends RelativeLayout {
	private Context context;

	public DepositeRecordView(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	public DepositeRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * The layout is inflated with a null parent, so its root gets no layout params from the XML.
	 * FILL_PARENT params are therefore set explicitly before addView.
	 */
	private void initView() {

		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.vw_listitem_deposite, null);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		view.setLayoutParams(lp);
		addView(view);

		setBackgroundColor(context.getResources().getColor(R.color.white_color));
	}

	public void setTextInfo(String text1, String text2) {
	}
}
