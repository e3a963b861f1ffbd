/*
 * Receives the reply to ResetPassActivity's mobile-bind request and casts each result to a
 * Token-carrying result; success stores the returned login token and closes the screen, and
 * failure shows a toast while the form stays open.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

class PhoneBindResponseHandler extends MaimaiHttpResponseHandler {
	final ResetPassActivity activity;

	PhoneBindResponseHandler(ResetPassActivity resetpassactivity) {
		super();
		activity = resetpassactivity;
	}

	@Override
	public void onSuccess(BaseApiResult result) {
		onBindSuccess((CommonApiResult<Token>) result);
	}

	@Override
	public void onFailure(int statusCode, BaseApiResult result) {
		onBindFailed(statusCode, (CommonApiResult<Token>) result);
	}

	public void onBindFailed(int statusCode, CommonApiResult<Token> result) {
		// A status equal to ApiUrls.codeA gets the fixed promt_user_noexist string; every other
		// failure shows the error message carried in the result.
		if (statusCode == ApiUrls.codeA) {
			ToastUtil.showToast(activity.getApplication(), activity.getString(R.string.promt_user_noexist));
		} else {
			ToastUtil.showToast(activity.getApplication(), AppUtil.getResultErrorMessage(result));
		}
	}

	public void onBindSuccess(CommonApiResult<Token> result) {
		Token token = result.getData();
		if (token != null) {
			String uid = token.getId();
			// Prefers getId() and falls back to getUid() when the id is null or empty, so the
			// saved user id comes from whichever field the server filled.
			if (uid != null && uid.length() != 0) {
				uid = token.getId();
			} else {
				uid = token.getUid();
			}
			UserPrefs.saveUserIdAndToken(uid, token.getToken());
			UserPrefs.setLoggedIn(true);
		}
		// Runs even when the token is null: the typed mobile number goes back to the caller under
		// "content" with result code -1 (Activity.RESULT_OK).
		android.content.Intent data = (new Intent()).putExtra("content", activity.mobileEdit.getText().toString());
		activity.setResult(-1, data);
		activity.finish();
	}
}
