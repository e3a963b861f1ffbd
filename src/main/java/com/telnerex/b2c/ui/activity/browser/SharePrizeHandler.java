/*
 * Handles the response to submitSharePrize by casting it to FairyApiResult and passing it to
 * success and failure hooks that are both empty, so the outcome does not change the screen.
 */
package com.telnerex.b2c.ui.activity.browser;

import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;

class SharePrizeHandler extends MaimaiHttpResponseHandler {
    final ReflashBrowserActivity activity;

    SharePrizeHandler(ReflashBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, BaseApiResult result) {
        onPrizeFailure(statusCode, (FairyApiResult) result);
    }

    @Override
    public void onSuccess(BaseApiResult result) {
        onPrizeSuccess((FairyApiResult) result);
    }

    public void onPrizeSuccess(FairyApiResult baseApiResult) {
    }

    public void onPrizeFailure(int statusCode, FairyApiResult fairyApiResult) {
    }
}
