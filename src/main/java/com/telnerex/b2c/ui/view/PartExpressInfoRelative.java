/*
 * The footer of an order. It shows the express fee, the item count, the product price and two
 * action buttons, whose labels and visibility setStatus chooses from the status and orderFollow.
 * Taps go to ExpressButtonClickListener, which reads the package-private buttons, listener,
 * targetId, handler and oid and dispatches on the label text. setOnExpressListener must therefore
 * run before any tap has an effect, and setOid must run before the first-button message can carry
 * a valid oid. markNoDelivery, cancelOrder and refundOrder also call listener.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.net.requestparams.DeliverRequestParams;
import com.telnerex.b2c.net.requestparams.OrderCancelParams;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.RegexUtils;

public class PartExpressInfoRelative extends RelativeLayout {
	private Context context;
	private TextView expressPriceView;
	private TextView countView;
	private TextView productPriceView;
	/**
	 * Package-private so that ExpressButtonClickListener can read the current labels.
	 */
	Button throughButton;
	Button noThroughButton;
	OnExpressListener listener;
	/**
	 * Passed unchanged to every OnExpressListener call made by this view and by its click
	 * listener.
	 */
	int targetId;
	Handler handler;

	public void setOnExpressListener(OnExpressListener listener, int targetId, Handler handler) {
		this.listener = listener;
		this.targetId = targetId;
		this.handler = handler;
	}

	public PartExpressInfoRelative(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public PartExpressInfoRelative(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Read only by the click listener, which puts it in the message posted for the through
	 * button's first label.
	 */
	int oid;

	public void setOid(int oid) {
		this.oid = oid;
	}

	private void initView() {

		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.vw_part_express_info_relative, null);
		expressPriceView = (TextView) view.findViewById(R.id.part_express_exprice);
		countView = (TextView) view.findViewById(R.id.part_express_epdcount);
		productPriceView = (TextView) view.findViewById(R.id.part_express_pdprice);
		throughButton = (Button) view.findViewById(R.id.part_express_through);
		noThroughButton = (Button) view.findViewById(R.id.part_express_nothrough);
		// Set explicitly because the layout was inflated with a null parent and so has no params
		// of its own.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		throughButton.setOnClickListener(clickListener);
		noThroughButton.setOnClickListener(clickListener);
		view.setLayoutParams(lp);
		addView(view);

		setBackgroundColor(context.getResources().getColor(R.color.transparent));
	}

	/**
	 * Field initializers run after super() and before the rest of the constructor body, so this
	 * listener already exists when the constructors call initView.
	 */
	private android.view.View.OnClickListener clickListener = new ExpressButtonClickListener(this);

	/**
	 * 标记无需发货
	 */
	public void markNoDelivery() {
		DeliverRequestParams params = new DeliverRequestParams();
		params.setIsNoDelier(1);
		// listener is used without a null check, so setOnExpressListener must have run first. The
		// params carry only the no-delivery flag set to 1.
		listener.deliver(targetId, params);
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder() {
		OrderCancelParams params = new OrderCancelParams();
		listener.cancelOrder(targetId, params);
	}

	public void refundOrder() {
		OrderCancelParams params = new OrderCancelParams();
		listener.refundOrder(targetId, params);
	}

	public void setWidgetInfo(String expressprice, String count, String pdprice) {
		expressPriceView.setText(expressprice);
		countView.setText(count);
		// Only the product price goes through RegexUtils.formatPrice; the fee and count are shown
		// as given.
		productPriceView.setText(RegexUtils.formatPrice(pdprice));
	}

	public void setStatus(int status, int orderFollow) {
		// Both buttons are hidden first, so any pair of values not matched below shows no buttons.
		// For example, orderFollow 1 with status 1 leaves both hidden.
		noThroughButton.setVisibility(View.GONE);
		throughButton.setVisibility(android.view.View.GONE);
		if (orderFollow == 1) {
			if (status == 2) {
				noThroughButton.setText("\u65e0\u7269\u6d41\u53d1\u8d27");// 无物流发货
				throughButton.setText("\u5feb\u9012\u53d1\u8d27");// 快递发货
				noThroughButton.setVisibility(
						android.view.View.VISIBLE);
				throughButton.setVisibility(android.view.View.VISIBLE);
			} else if (status == 3) {
				// Only throughButton is relabelled here, so noThroughButton keeps its earlier text
				// while it is hidden.
				throughButton.setText("\u67e5\u770b\u7269\u6d41");// 查看物流
				noThroughButton.setVisibility(
						android.view.View.GONE);
				throughButton.setVisibility(android.view.View.VISIBLE);
			}
		} else {
			if (status == 1) {
				noThroughButton.setText("\u53d6\u6d88\u8ba2\u5355");// 取消订单
				throughButton.setText("\u9a6c\u4e0a\u4ed8\u6b3e");// 马上付款
				noThroughButton.setVisibility(
						android.view.View.VISIBLE);
				throughButton.setVisibility(android.view.View.VISIBLE);
			} else if (status == 3) {
				noThroughButton.setText("\u67e5\u770b\u7269\u6d41");// 查看物流
				throughButton.setText("\u786e\u8ba4\u6536\u8d27");// 确认收货
				noThroughButton.setVisibility(
						android.view.View.VISIBLE);
				throughButton.setVisibility(android.view.View.VISIBLE);
			}
		}
		// Styling is applied to both buttons, hidden or not, and depends only on their current
		// text.
		styleButton(throughButton);
		styleButton(noThroughButton);

	}

	/**
	 * Three labels get the grey fill with tab_text colour, and the other three get the orange fill
	 * with red_color. Any other text leaves the button's look unchanged.
	 */
	private void styleButton(Button textview) {
		String txt = textview.getText().toString();
		if (txt.equals("\u67e5\u770b\u7269\u6d41") || txt.equals("\u53d6\u6d88\u8ba2\u5355")
				|| txt.equals("\u65e0\u7269\u6d41\u53d1\u8d27")) {
			textview.setBackgroundResource(R.drawable.lgray_fill_recrange_bg);
			textview.setTextColor(context.getResources().getColor(R.color.tab_text));
		} else if (txt.equals("\u786e\u8ba4\u6536\u8d27") || txt.equals("\u9a6c\u4e0a\u4ed8\u6b3e")
				|| txt.equals("\u5feb\u9012\u53d1\u8d27")) {
			textview.setBackgroundResource(R.drawable.orange_fill_recrange_bg);
			textview.setTextColor(context.getResources().getColor(R.color.red_color));
		}
	}
}
