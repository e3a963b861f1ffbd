package com.telnerex.b2c.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.telnerex.b2c.popup.CompanyPopupWindow;

/**
 * Puts the express company picked in the CompanyPopupWindow into DelivelyActivity's company field.
 */
class DelivelyHandler extends Handler {

	private final DelivelyActivity activity;

	DelivelyHandler(DelivelyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == CompanyPopupWindow.MSG_COMPANY_PICKED && msg.obj != null) {
			activity.companyView.setText(msg.obj.toString());
		}
	}
}
