/*
 * A status tile with an icon, a name and a count badge (updateView). The badge is hidden when the
 * view is built. Only the overload that takes a resource-id name decides the badge's visibility
 * from the count.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;

public class OrderStatusLayout extends LinearLayout {
	private Context context;
	private ImageView statusIcon;
	private TextView updateView;
	private TextView nameView;

	public OrderStatusLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public OrderStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {

		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.vw_order_status_linearlayout, null);
		statusIcon = (ImageView) view.findViewById(R.id.status_icon);
		updateView = (TextView) view.findViewById(R.id.status_update);
		updateView.setVisibility(View.GONE);
		nameView = (TextView) view.findViewById(R.id.status_name);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		view.setLayoutParams(lp);
		addView(view);

		// The selector background gives the whole tile pressed-state feedback.
		setBackgroundResource(R.drawable.bg_common_white_selector);
	}

	/**
	 * @param updatestr
	 *            更新数量
	 */
	public void setStatusbarInfo(int defaultres, String updatestr, String namestr) {
		// This overload sets the badge text but never changes its visibility. The badge therefore
		// stays hidden unless an earlier call to the other overload or other code has shown it.
		statusIcon.setBackgroundResource(defaultres);
		updateView.setText(updatestr);
		nameView.setText(namestr);
	}

	/**
	 * namestr is a string resource id, passed to setText(int).
	 */
	public void setStatusbarInfo(int defaultres, String updatestr, int namestr) {
		statusIcon.setBackgroundResource(defaultres);

		nameView.setText(namestr);
		// For example, "3" shows the badge with 3. null, "" and "0" all hide it.
		if (updatestr == null || updatestr.equals("") || updatestr.equals("0")) {
			updateView.setVisibility(View.GONE);
		} else {
			updateView.setVisibility(View.VISIBLE);
			updateView.setText(updatestr);
		}
	}

	public void hideUpdate() {
		updateView.setVisibility(View.GONE);
	}
}
