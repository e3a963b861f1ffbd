/*
 * Handles the server reply to EditAddrActivity.submitUpdate. On success it writes the form values
 * back into the activity's existing addr and returns it through finishWithResult with deleted set
 * to 0; onFinish closes the loading dialog in every case.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;

/**
 * 更新收货地址回调
 * 
 */
class UpdateAddrCallback extends MaimaiHttpResponseHandler {

	final EditAddrActivity activity;

	UpdateAddrCallback(EditAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, BaseApiResult baseApiResult) {
		onUpdateFailure(statusCode, (FairyApiResult) baseApiResult);
	}

	@Override
	public void onSuccess(BaseApiResult baseApiResult) {
		onUpdateSuccess((FairyApiResult) baseApiResult);
	}

	public void onUpdateSuccess(FairyApiResult result) {
		// Overwrites the address received through the intent. Province and city follow the same
		// choice as submitUpdate; the id stays unchanged.
		activity.addr.setArea(activity.areaText.getText().toString());
		activity.addr.setDetail(activity.detailEdit.getText().toString());
		activity.addr.setName(activity.reciverEdit.getText().toString());
		// Copied even when empty, while submitUpdate leaves an empty postcode out of the request.
		activity.addr.setPostcode(activity.postcodeEdit.getText().toString());
		activity.addr.setMobile(activity.mobileEdit.getText().toString());
		// Stores "1" or null, matching the isDefault value of 1 or null that submitUpdate sent.
		if ("1".equals(activity.defaultFlag))
			activity.addr.setIsdefault("1");
		else
			activity.addr.setIsdefault(null);
		activity.addr.setProvince(activity.locAddress != null ? activity.locAddress
				.getProvinceName() : activity.provinceName);
		activity.addr.setCity(activity.locAddress != null ? activity.locAddress
				.getCityName() : activity.cityName);
		activity.finishWithResult(activity.addr, 0);
	}

	public void onUpdateFailure(int statusCode, FairyApiResult result) {
	}

	@Override
	public void onFinish() {
		if (activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}
}
