/*
 * Response handler for stats requests that ignores both success and failure, so reports are
 * fire-and-forget.
 */
package com.telnerex.b2c.util;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class DefaultStatsHandler extends TextHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

    }
}
