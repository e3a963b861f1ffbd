/*
 * Receives the activity-detail response requested by ReflashBrowserActivity.loadActivityDetail. On
 * success it stores the BoardAreaShop data in the activity's shareInfo, which ShareClickListener
 * needs before it will share. Failures go to an empty hook and leave shareInfo as it was.
 */
package com.telnerex.b2c.ui.activity.browser;

import com.telnerex.b2c.model.BoardAreaShop;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

class ActivityDetailHandler extends MaimaiHttpResponseHandler {
    final ReflashBrowserActivity activity;

    ActivityDetailHandler(ReflashBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, BaseApiResult result) {
        // Both callbacks cast the result, so the request must produce a CommonApiResult.
        onDetailFailed(statusCode, (CommonApiResult<BoardAreaShop>) result);
    }

    @Override
    public void onSuccess(BaseApiResult result) {
        setShareInfo((CommonApiResult<BoardAreaShop>) result);
    }

    public void setShareInfo(CommonApiResult<BoardAreaShop> commonApiResult) {
        activity.shareInfo = commonApiResult.getData();
    }

    public void onDetailFailed(int statusCode, CommonApiResult<BoardAreaShop> commonApiResult) {
    }
}
