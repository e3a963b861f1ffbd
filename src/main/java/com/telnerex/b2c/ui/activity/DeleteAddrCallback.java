/*
 * Handles the server reply to EditAddrActivity.submitDelete: success hands the activity's address
 * back to the caller with deleted set to 1, failure shows a toast, and onFinish closes the loading
 * dialog in both cases.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ToastUtil;

/**
 * 删除收货地址回调
 * 
 */
class DeleteAddrCallback extends MaimaiHttpResponseHandler {

	final EditAddrActivity activity;

	DeleteAddrCallback(EditAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, BaseApiResult baseApiResult) {
		onDeleteFailure(statusCode, (FairyApiResult) baseApiResult);
	}

	@Override
	public void onSuccess(BaseApiResult baseApiResult) {
		onDeleteSuccess((FairyApiResult) baseApiResult);
	}

	public void onDeleteSuccess(FairyApiResult result) {
		// The flag 1 reaches the caller as the "del" extra, together with the "pos" index, so it
		// can drop that entry.
		activity.finishWithResult(activity.addr, 1);
	}

	public void onDeleteFailure(int statusCode, FairyApiResult result) {
		ToastUtil.showToast(activity, "保存失败");
	}

	@Override
	public void onFinish() {
		if (activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}
}
