package com.telnerex.b2c.adapter;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Delivery;
import com.telnerex.b2c.model.DeliveryItemInfo;
import com.telnerex.b2c.model.OrderInfo;
import com.telnerex.b2c.net.acc.DeliverCheckAcc;
import com.telnerex.b2c.net.acc.DeliverUpAcc;
import com.telnerex.b2c.net.acc.OrderCancelAcc;
import com.telnerex.b2c.net.acc.OrderConfirmAcc;
import com.telnerex.b2c.net.acc.RepayAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.DeliverCheckParams;
import com.telnerex.b2c.net.requestparams.DeliverRequestParams;
import com.telnerex.b2c.net.requestparams.OrderCancelParams;
import com.telnerex.b2c.net.requestparams.RepayOrderParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.view.OderProductPanelView;
import com.telnerex.b2c.ui.view.OnExpressListener;
import com.telnerex.b2c.ui.view.PartExpressInfoRelative;
import com.telnerex.b2c.ui.view.PartStatusRelative;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;

import org.apache.commons.lang3.math.NumberUtils;

import java.util.List;

/**
 * Rows of an order list: order number and state on top, the goods, then the action bar. Runs the
 * row actions (cancel, confirm receipt, ship without logistics, pay, logistics) and broadcasts
 * ORDERFLASH after each successful change, which makes the order lists reload.
 */
public class OrderAdapter extends BaseAdapter implements OnExpressListener {

	private static final String ACTION_ORDER_FLASH = "com.telnerex.b2c.ui.fragment.ORDERFLASH";

	private FragmentActivity activity;
	private List<OrderInfo> orders;
	/** Receives the button messages of the rows (an OrderActionHandler). */
	private Handler handler;
	/** 1 = the seller's orders, 0 = the buyer's. */
	private int isSeller;
	private LoadingDialog loadingDialog;

	public OrderAdapter(FragmentActivity activity, List<OrderInfo> orders, Handler handler) {
		this.activity = activity;
		this.orders = orders;
		this.handler = handler;
		this.loadingDialog = new LoadingDialog(activity, false, null);
	}

	/**
	 * Must match the isSeller of the list query: it picks the buyer or the seller buttons.
	 */
	public void setIsSeller(int isSeller) {
		this.isSeller = isSeller;
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.VERTICAL);
			// Keeps the row itself clickable (it opens the order page) although it holds buttons.
			row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			row.setBackgroundColor(activity.getResources().getColor(R.color.img_place_holder));
			// A 10dp grey gap under each order.
			row.setPadding(0, 0, 0, CommonUtils.dpToPx(activity, 10));
			holder = new OrderViewHolder();
			holder.statusView = new PartStatusRelative(activity);
			holder.statusView.setBackgroundColor(activity.getResources().getColor(R.color.white_color));
			holder.productView = new OderProductPanelView(activity);
			// No refund exists in this module; the share button opens ProductShotActivity.
			holder.productView.refundButton.setVisibility(View.GONE);
			holder.expressView = new PartExpressInfoRelative(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			row.addView(holder.statusView, lp);
			row.addView(holder.productView, new LinearLayout.LayoutParams(lp));
			row.addView(holder.expressView, new LinearLayout.LayoutParams(lp));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		OrderInfo order = orders.get(position);
		int oid = NumberUtils.toInt(order.getId(), -1);
		holder.statusView.setWidgetInfo(R.drawable.ic_center_order, "订单号：" + order.getId(), getStatusText(order.getStatus()));
		holder.productView.titleView.setText(order.getTitle());
		holder.productView.sizeView.setText("x" + order.getCount());
		ImageLoader.getInstance().displayImage(order.getPic(), holder.productView.productImage,
				ImageLoaderHelper.getThumbnailSmall());
		holder.expressView.setWidgetInfo("0.00", String.valueOf(order.getCount()), order.getMoney());
		holder.expressView.setOnExpressListener(this, oid, handler);
		holder.expressView.setOid(oid);
		holder.expressView.setStatus(order.getStatus(), isSeller);
		return convertView;
	}

	private static String getStatusText(int status) {
		switch (status) {
		case 0:
			return "交易关闭";
		case 1:
			return "待付款";
		case 2:
			return "待发货";
		case 3:
			return "待收货";
		case 4:
			return "退款中";
		case 5:
			return "已完成";
		default:
			return "";
		}
	}

	@Override
	public void viewLogistics(int orderId) {
		DeliverCheckParams params = new DeliverCheckParams();
		params.setOid(orderId);
		loadingDialog.show();
		new DeliverCheckAcc(params, new MaimaiHttpResponseHandler() {

			@Override
			public void onSuccess(BaseApiResult result) {
				// The newest trace entry comes first.
				Delivery delivery = ((CommonApiResult<Delivery>) result).getData();
				if (delivery != null && delivery.getList() != null && !delivery.getList().isEmpty()) {
					DeliveryItemInfo last = delivery.getList().get(0);
					ToastUtil.showToast(activity, last.getTrackDate() + " " + last.getTrackStatus());
				}
			}

			@Override
			public void onFailure(int statusCode, BaseApiResult result) {
				MaimaiHttpResponseHandler.handleCommonFailure(activity, statusCode, result);
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}
		}).access();
	}

	@Override
	public void pay(final int orderId) {
		RepayOrderParams params = new RepayOrderParams();
		params.setOrderid(orderId);
		loadingDialog.show();
		new RepayAcc(params, new MaimaiHttpResponseHandler() {

			@Override
			public void onSuccess(BaseApiResult result) {
				// The payment itself runs on the order page.
				openOrderPage(orderId);
			}

			@Override
			public void onFailure(int statusCode, BaseApiResult result) {
				MaimaiHttpResponseHandler.handleCommonFailure(activity, statusCode, result);
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}
		}).access();
	}

	@Override
	public void cancelOrder(int orderId, OrderCancelParams params) {
		params.setOid(orderId);
		new OrderCancelAcc(params, newActionHandler("订单已取消")).access();
	}

	@Override
	public void refundOrder(int orderId, OrderCancelParams params) {
		// Sent for the "确认收货" button: confirms that the goods arrived.
		params.setOid(orderId);
		new OrderConfirmAcc(params, newActionHandler("已确认收货")).access();
	}

	@Override
	public void deliver(int orderId, DeliverRequestParams params) {
		params.setOid(orderId);
		// Sent the same way as DelivelyActivity sends its express shipping.
		new DeliverUpAcc(params, newActionHandler(activity.getString(R.string.prompt_send_ok))).getByCookie();
	}

	/**
	 * Opens the web page of the order, built as the list's item click builds it.
	 */
	private void openOrderPage(int orderId) {
		OrderInfo order = findOrder(orderId);
		StringBuilder url = new StringBuilder(ApiUrls.mallHost);
		url.append("/order/view?");
		boolean typeC = order != null && order.getType() == 1;
		url.append("type=" + (typeC ? "c" : "b"));
		url.append("&orderid=" + orderId);
		url.append("&order_from=" + (isSeller == 1 ? "shop" : "my"));
		if (!typeC && order != null)
			url.append("&mid=" + order.getBuid());
		// A plain web address is not routed by UrlRouter, so it goes to the in-app browser.
		if (!UrlRouter.routeUrl(activity, url.toString())) {
			UrlRouter.openBrowser(activity, url.toString());
		}
	}

	private OrderInfo findOrder(int orderId) {
		if (orders != null) {
			for (OrderInfo order : orders) {
				if (String.valueOf(orderId).equals(order.getId())) {
					return order;
				}
			}
		}
		return null;
	}


	/**
	 * Shows the loading dialog until the request ends; on success tells the user and refreshes the
	 * order lists, on failure shows the server's message.
	 */
	private MaimaiHttpResponseHandler newActionHandler(final String successText) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		return new MaimaiHttpResponseHandler() {

			@Override
			public void onSuccess(BaseApiResult result) {
				ToastUtil.showToast(activity, successText);
				Intent intent = new Intent();
				intent.setAction(ACTION_ORDER_FLASH);
				activity.sendBroadcast(intent);
			}

			@Override
			public void onFailure(int statusCode, BaseApiResult result) {
				MaimaiHttpResponseHandler.handleCommonFailure(activity, statusCode, result);
			}

			@Override
			public void onFinish() {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		};
	}

	static class OrderViewHolder {
		PartStatusRelative statusView;
		OderProductPanelView productView;
		PartExpressInfoRelative expressView;
	}
}
