/*
 * Handles the reply to ResetPassActivity's password-reset request: success sends the user to login
 * through AppUtil.redirectToLogin and closes the reset screen, while failure shows the server's
 * error message and leaves the form open for another try.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ToastUtil;

class PhoneResetResponseHandler extends MaimaiHttpResponseHandler {
	final ResetPassActivity activity;

	PhoneResetResponseHandler(ResetPassActivity resetpassactivity) {
		super();
		activity = resetpassactivity;
	}

	@Override
	public void onSuccess(BaseApiResult result) {
		onResetSuccess((CommonApiResult<Token>) result);
	}

	@Override
	public void onFailure(int statusCode, BaseApiResult result) {
		onResetFailed(statusCode, (CommonApiResult<Token>) result);
	}

	public void onResetFailed(int statusCode, CommonApiResult<Token> result) {
		// The status code is not inspected, so every failure shows the error message from the
		// result.
		ToastUtil.showToast(activity.getApplication(), AppUtil.getResultErrorMessage(result));
	}

	public void onResetSuccess(CommonApiResult<Token> result) {
		AppUtil.redirectToLogin();
		activity.finish();
	}
}
