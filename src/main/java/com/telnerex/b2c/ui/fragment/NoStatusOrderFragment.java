/*
 * Base for order list screens, where subclasses only choose the query filter in applyFilter. It
 * loads pages of orders into a pull-to-refresh list, shows an empty view when there are none,
 * opens an order's web page on tap and shows a popup for order actions. Each loadOrders call first
 * lets applyFilter copy page and the filter into the shared queryParams, then sends the request. A
 * successful load appends the results and advances page. Pull-down, refresh broadcasts and a
 * matching activity result reload from page 1, while pull-up fetches the next page. The receiver
 * registered in onCreateView is unregistered in onDestroy.
 */
package com.telnerex.b2c.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.adapter.OrderAdapter;
import com.telnerex.b2c.popup.ToastPopup;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.UrlRouter;
import com.telnerex.b2c.model.OrderInfo;
import com.telnerex.b2c.net.acc.OrderQueryAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.OrderGetListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.view.PartExpressInfoRelative;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public abstract class NoStatusOrderFragment extends BaseFragment {
	protected PullToRefreshListView listView;
	protected OrderAdapter orderAdapter;
	public View rootView;
	private LinearLayout emptyView;
	PartExpressInfoRelative expressInfoView;
	private Handler handler;

	/**
	 * Set by broadcast reloads and cleared in onFinish. While it is true, pull-down is ignored so
	 * a second page-1 load does not start.
	 */
	Boolean refreshing = false;
	LoadingDialog loadingDialog;

	final void updateEmptyState() {
		// A null or empty orders list shows the empty view in place of the list.
		if (orders == null || orders.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops every pending message and callback so none reach this fragment after it is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		// Pairs with the registerReceiver call in onCreateView.
		getActivity().unregisterReceiver(this.flashReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		loadingDialog = new LoadingDialog(getActivity(), false, null);
		rootView = inflater.inflate(R.layout.fr_order_status_list, container, false);
		emptyView = (LinearLayout) rootView.findViewById(R.id.iv_order_empty);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_order_status);
		// Both directions are enabled: pulling down reloads from page 1, pulling up loads the page
		// after the last one fetched.
		listView.setMode(PullMode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!refreshing) {
					// page is reset before loadOrders because applyFilter copies it into the
					// query.
					page = 1;
					loadOrders();
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// page already points past the last loaded page, because handleOrders increments
				// it after each success.
				loadOrders();
			}

		});
		ListView listViewRefreshableView = listView.getRefreshableView();
		listViewRefreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions run one ahead of orders, so position 1 reads orders.get(0).
				OrderInfo model = orders.get(position - 1);
				StringBuilder restorURL = new StringBuilder(ApiUrls.mallHost);
				restorURL.append("/order/view?");
				// The query string holds the order type (c for type 1, otherwise b), the order id,
				// and shop or my depending on whether the query's seller flag is 1. mid is added
				// only for orders whose type is not 1.
				restorURL.append("type=" + (model.getType() == 1 ? "c" : "b"));
				restorURL.append("&orderid=" + model.getId());
				restorURL.append("&order_from=" + (getQueryParams().getIsSeller() == 1 ? "shop" : "my"));
				if (model.getType() != 1)
					restorURL.append("&mid=" + model.getBuid());
				UrlRouter.openBrowser(getActivity(), restorURL.toString());

			}

		});

		// The list starts out visible, and updateEmptyState decides after the first response.
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// dispatches the actions triggered from the order items
		handler = new OrderActionHandler(this);
		orderAdapter = new OrderAdapter(getActivity(), orders, handler);
		listViewRefreshableView.setAdapter(orderAdapter);
		// The dialog covers the first load; onFinish dismisses it, and later loads find it already
		// hidden.
		loadingDialog.show();
		loadOrders();

		// Any of these three actions triggers a reload from page 1, including ORDERFLASH, which
		// this class sends itself.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telnerex.b2c.ui.fragment.ORDERFLASH");
		filter.addAction("com.telnerex.b2c.order.FLASH");
		filter.addAction("com.telnerex.b2c.order.FLASH.pay");
		getActivity().registerReceiver(flashReceiver, filter);
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK sends the refresh broadcast, so each live order list built
		// on this class reloads, not only this one.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			sendFlashBroadcast();
		}
	}

	final void sendFlashBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.telnerex.b2c.ui.fragment.ORDERFLASH");
		getActivity().sendBroadcast(intent);
	}

	final void showActionPopup(Message msg, String title) {
		// msg.obj is cast to PartExpressInfoRelative and kept in a field, so the click listener
		// acts on the row that sent the message. msg.arg1 is passed to the popup.
		expressInfoView = (PartExpressInfoRelative) msg.obj;
		WindowManager.LayoutParams p = getActivity().getWindow().getAttributes();
		actionPopup = new ToastPopup(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buttons carry numeric tags: 2 calls refundOrder, 1 cancelOrder and -1
				// markNoDelivery. Any other tag only dismisses the popup, and untagged views do
				// nothing.
				if (v.getTag() != null) {
					int code = Integer.parseInt(v.getTag().toString());
					if (code == 2) {
						expressInfoView.refundOrder();
					} else if (code == 1) {
						expressInfoView.cancelOrder();
					} else if (code == -1) {
						expressInfoView.markNoDelivery();
					}
					if (actionPopup != null) {
						actionPopup.dismiss();
					}
				}
			}
		}, p, msg.arg1);
		if (title != null)
			actionPopup.setContentText(title);
		// Halving the window alpha dims the activity behind the popup. The same params object was
		// passed to the popup above.
		p.alpha = 0.5f;
		getActivity().getWindow().setAttributes(p);
		actionPopup.showAtLocation((View) getActivity().findViewById(R.id.lv_order_status), Gravity.CENTER, 0, 0);
	}

	protected List<OrderInfo> orders = new ArrayList<OrderInfo>();
	protected int page = 1;
	ToastPopup actionPopup = null;

	BroadcastReceiver flashReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action check repeats the IntentFilter, so only these three actions cause a
			// reload.
			if (intent.getAction().equals("com.telnerex.b2c.ui.fragment.ORDERFLASH") || intent.getAction().equals("com.telnerex.b2c.order.FLASH")
					|| intent.getAction().equals("com.telnerex.b2c.order.FLASH.pay")) {
				refreshing = true;
				page = 1;
				loadOrders();
			}
		}

	};

	/**
	 * A single query object shared with subclasses; applyFilter overwrites its fields before every
	 * request.
	 */
	OrderGetListParams queryParams = new OrderGetListParams();

	public OrderGetListParams getQueryParams() {
		return queryParams;
	}

	/**
	 * Called at the start of each loadOrders with 1, 1, 1. This is where page and the filter reach
	 * queryParams and the adapter's seller flag is set.
	 */
	public abstract void applyFilter(int title, int empty, int desc);

	final void loadOrders() {
		applyFilter(1, 1, 1);
		// Shows the refresh indicator for every load, and both result paths call onRefreshComplete
		// to hide it.
		listView.setRefreshing();
		OrderQueryAcc orderQueryAcc = new OrderQueryAcc(queryParams, new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, BaseApiResult errorResponse) {
				// The responses are cast to CommonApiResult. On an error the handler only restores
				// the list state and shows no message.
				handleOrderError(statusCode, (CommonApiResult<OrderInfo>) errorResponse);
			}

			@Override
			public void onSuccess(BaseApiResult orignalResponse) {
				handleOrders((CommonApiResult<OrderInfo>) orignalResponse);

			}

			@Override
			public void onFinish() {
				// Dismisses the first-load dialog and clears the broadcast reload state, so
				// pull-down works again.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (refreshing)
					refreshing = false;
			}

			public void handleOrders(CommonApiResult<OrderInfo> result) {
				if (result.getData() != null) {
					// Page 1 replaces the list and later pages append. page advances only when
					// data came back, so after pages 1 and 2 load it is 3, and a response without
					// data repeats the same page next time.
					if (page == 1) {
						orders.clear();
					}
					orders.addAll(result.getData().getList());
					orderAdapter.notifyDataSetChanged();
					page++;
				}
				listView.onRefreshComplete();
				updateEmptyState();
			}

			public void handleOrderError(int statusCode, CommonApiResult<OrderInfo> errResult) {
				listView.onRefreshComplete();
				updateEmptyState();
			}
		});
		orderQueryAcc.access();
	}
}
