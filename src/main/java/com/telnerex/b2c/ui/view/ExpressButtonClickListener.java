/*
 * Handles taps on the two action buttons of PartExpressInfoRelative and picks the action from the
 * button's current label, which setStatus wrote. Some labels call the owner's OnExpressListener
 * directly. Others post a Message to the owner's Handler with a code in arg1. Until
 * setOnExpressListener has supplied the listener, taps do nothing.
 */
package com.telnerex.b2c.ui.view;

import android.os.Message;
import android.view.View;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;

class ExpressButtonClickListener implements android.view.View.OnClickListener {
  ExpressButtonClickListener(PartExpressInfoRelative paramPartExpressInfoRelative) {
		this.owner = paramPartExpressInfoRelative;
	}

@Override
public void onClick(View v) {
			// A null listener blocks every action, including those that only post to handler;
			// handler is supplied by the same setOnExpressListener call.
			if (owner.listener != null)
				switch (v.getId()) {
				case R.id.part_express_through:
					// A tap for which CommonUtils.isFastClick returns true is ignored.
					if (!CommonUtils.isFastClick()) {
						// Each literal here must match the one PartExpressInfoRelative.setStatus
						// and styleButton use. If a label changes in one place only, a tap on that
						// button does nothing.
						if (owner.throughButton.getText().toString().equals("\u5feb\u9012\u53d1\u8d27")) {// 快递发货
							Message msg = new Message();
							msg.arg1 = -2;
							// Only this message carries owner.oid in obj; the other posted
							// messages carry the view itself, so the Handler must read obj
							// according to arg1.
							msg.obj = owner.oid;
							owner.handler.sendMessage(msg);
						} else if (owner.throughButton.getText().toString().equals("\u67e5\u770b\u7269\u6d41")) {// 查看物流
							owner.listener.viewLogistics(owner.targetId);
						} else if (owner.throughButton.getText().toString()
								.equals("\u9a6c\u4e0a\u4ed8\u6b3e")) {// 马上付款
							owner.listener.pay(owner.targetId);
						} else if (owner.throughButton.getText().toString()
								.equals("\u786e\u8ba4\u6536\u8d27")) {// 确认收货
							Message msg = new Message();
							msg.arg1 = 2;
							msg.obj = owner;
							owner.handler.sendMessage(msg);
						}
					}
					break;
				// This branch handles the labels setStatus gives noThroughButton: for orderFollow
				// 1 with status 2, and for other orderFollow values with status 1 or 3.
				case R.id.part_express_nothrough:
					if (!CommonUtils.isFastClick()) {
						if (owner.noThroughButton.getText().toString().equals("\u65e0\u7269\u6d41\u53d1\u8d27")) {// 无物流发货
							Message msg = new Message();
							msg.arg1 = -1;
							msg.obj = owner;
							owner.handler.sendMessage(msg);
						} else if (owner.noThroughButton.getText().toString()
								.equals("\u53d6\u6d88\u8ba2\u5355")) {// 取消订单
							Message msg = new Message();
							msg.arg1 = 1;
							msg.obj = owner;
							owner.handler.sendMessage(msg);
						} else if (owner.noThroughButton.getText().toString()
								.equals("\u67e5\u770b\u7269\u6d41")) {// 查看物流
							owner.listener.viewLogistics(owner.targetId);
						}
					}
					break;
				}
		}

private final PartExpressInfoRelative owner;}
