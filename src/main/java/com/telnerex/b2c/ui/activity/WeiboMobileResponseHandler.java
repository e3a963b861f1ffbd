/*
 * Fills ResetPassActivity's mobile field with the number returned by the bound-mobile lookup.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

class WeiboMobileResponseHandler extends MaimaiHttpResponseHandler {
	final ResetPassActivity activity;

	WeiboMobileResponseHandler(ResetPassActivity resetpassactivity) {
		super();
		activity = resetpassactivity;
	}

	@Override
	public void onSuccess(BaseApiResult result) {
		onFetchSuccess((CommonApiResult<String>) result);
	}

	@Override
	public void onFailure(int statusCode, BaseApiResult result) {
		onFetchFailed(statusCode, (CommonApiResult<String>) result);
	}

	/**
	 * Failure is silent: the field keeps whatever the user typed, and the form works without the
	 * number filled in.
	 */
	public void onFetchFailed(int statusCode, CommonApiResult<String> result) {
	}

	public void onFetchSuccess(CommonApiResult<String> result) {
		String mobile = result.getData();
		// A null or empty number leaves the field untouched rather than clearing input already
		// typed.
		if (mobile != null && mobile.length() != 0) {
			activity.mobileEdit.setText(mobile);
		}
	}
}
