package com.telnerex.b2c.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telnerex.b2c.ui.activity.DelivelyActivity;

/**
 * Receives the button messages of the order rows (PartExpressInfoRelative) and runs them on the
 * order list fragment: express shipping opens DelivelyActivity, the other actions ask for
 * confirmation first.
 */
public class OrderActionHandler extends Handler {

	private final NoStatusOrderFragment fragment;

	public OrderActionHandler(NoStatusOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message that arrives after the fragment has left its activity is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		switch (msg.arg1) {
		case -2:
			// 快递发货: obj is the order id; onActivityResult(1, OK) broadcasts the list refresh.
			Intent intent = new Intent(fragment.getActivity(), DelivelyActivity.class);
			intent.putExtra("oid", ((Integer) msg.obj).intValue());
			fragment.startActivityForResult(intent, 1);
			break;
		case -1:
			fragment.showActionPopup(msg, "确定该订单无需物流直接发货吗?");
			break;
		case 1:
			fragment.showActionPopup(msg, "确定要取消该订单吗?");
			break;
		case 2:
			fragment.showActionPopup(msg, "确认已经收到货物了吗?");
			break;
		default:
			break;
		}
	}
}
