/*
 * Handles the server reply to the add request sent by EditAddrActivity.submitAdd. On success it
 * builds a new RecieveAddr from the activity's current form fields, default flag and province/city
 * choice, and sends it back through finishWithResult with deleted set to 0. onFinish closes the
 * loading dialog that submitAdd opened.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.model.RecieveAddr;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

class AddAddrCallback extends MaimaiHttpResponseHandler {

	final EditAddrActivity activity;

	AddAddrCallback(EditAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, BaseApiResult baseApiResult) {
		onSaveFailure(statusCode, (CommonApiResult<RecieveAddr>) baseApiResult);
	}

	@Override
	public void onSuccess(BaseApiResult baseApiResult) {
		onSaveSuccess((CommonApiResult<RecieveAddr>) baseApiResult);
	}

	public void onSaveSuccess(CommonApiResult<RecieveAddr> result) {
		// When the reply carries no data, nothing is returned to the caller; the activity stays
		// open and onFinish still closes the loading dialog.
		if (result.getData() != null) {
			RecieveAddr addr = result.getData();
			activity.addr = new RecieveAddr();
			activity.addr.setArea(activity.areaText.getText().toString());
			activity.addr.setDetail(activity.detailEdit.getText().toString());
			activity.addr.setName(activity.reciverEdit.getText().toString());
			activity.addr.setPostcode(activity.postcodeEdit.getText().toString());
			activity.addr.setMobile(activity.mobileEdit.getText().toString());
			// Only the exact string "1" marks the address as default, so "-1", "" and null all
			// store null here, matching the isDefault value submitAdd sent.
			if ("1".equals(activity.defaultFlag))
				activity.addr.setIsdefault("1");
			else
				activity.addr.setIsdefault(null);
			activity.addr
					.setProvince(activity.locAddress != null ? activity.locAddress
							.getProvinceName() : activity.provinceName);
			activity.addr
					.setCity(activity.locAddress != null ? activity.locAddress
							.getCityName() : activity.cityName);

			// The id is the only value taken from the server reply; every other field reflects
			// what the user typed.
			activity.addr.setId(addr.getAddressId());
			activity.finishWithResult(activity.addr, 0);
		}
	}

	public void onSaveFailure(int statusCode, CommonApiResult<RecieveAddr> result) {
	}

	@Override
	public void onFinish() {
		if (activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}
}
