/*
 * Handles the reply to RegisterRecommendActivity's request to follow the users it selected.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;

import com.telnerex.b2c.model.FollowAddResult;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ToastUtil;

class RecommendFollowResponseHandler extends MaimaiHttpResponseHandler {
	final RegisterRecommendActivity activity;

	RecommendFollowResponseHandler(RegisterRecommendActivity registerrecommendactivity) {
		super();
		activity = registerrecommendactivity;
	}

	@Override
	public void onSuccess(BaseApiResult result) {
		onFollowSuccess((CommonApiResult<FollowAddResult>) result);
	}

	@Override
	public void onFailure(int statusCode, BaseApiResult result) {
		onFollowFailed(statusCode, (CommonApiResult<FollowAddResult>) result);
	}

	public void onFollowSuccess(CommonApiResult<FollowAddResult> response) {
		// The returned FollowAddResult is not read; the app moves on to MainTabActivity and
		// finishes the recommend screen, so pressing back does not return to it.
		activity.startActivity(new Intent(activity, MainTabActivity.class));
		activity.finish();
	}

	public void onFollowFailed(int statusCode, CommonApiResult<FollowAddResult> result) {
		// A failure only shows the result's error message and keeps the selection, so the finish
		// bar can be pressed again to retry.
		ToastUtil.showToast(activity.getApplicationContext(), AppUtil.getResultErrorMessage(result));
	}
}
