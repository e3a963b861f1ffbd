/*
 * Fills RegisterRecommendActivity's grid once the list of recommended users arrives, or shows the
 * result's error message if the request fails.
 */
package com.telnerex.b2c.ui.activity;

import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ToastUtil;

import java.util.List;

class RecommendUsersResponseHandler extends MaimaiHttpResponseHandler {
	final RegisterRecommendActivity activity;

	RecommendUsersResponseHandler(RegisterRecommendActivity registerrecommendactivity) {
		super();
		activity = registerrecommendactivity;
	}

	@Override
	public void onSuccess(BaseApiResult result) {
		onRecommendLoaded((CommonApiResult<List<User>>) result);
	}

	@Override
	public void onFailure(int statusCode, BaseApiResult result) {
		onRecommendFailed(statusCode, (CommonApiResult<List<User>>) result);
	}

	public void onRecommendLoaded(CommonApiResult<List<User>> result) {
		activity.recommendUsers.addAll(result.getData());
		// The same users also go into selectedUsers, so every recommended user starts out selected
		// and the user unticks those they do not want to follow.
		activity.selectedUsers.addAll(result.getData());
		activity.adapter.notifyDataSetChanged();
		// Repaints the finish bar for the new selection, which is non-empty unless the returned
		// list was empty.
		activity.updateFinishButton();
	}

	public void onRecommendFailed(int statusCode, CommonApiResult<List<User>> result) {
		ToastUtil.showToast(activity.getApplication(), AppUtil.getResultErrorMessage(result));
	}
}
