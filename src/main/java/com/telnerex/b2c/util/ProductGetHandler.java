/*
 * Response callback for the product fetch that ShareHelper.fetchProduct starts. On success it
 * passes the returned product and the stored custom text to ShareHelper.shareProductInfo with a
 * null listener, so the helper's default share listener handles the outcome; failures are dropped.
 */
package com.telnerex.b2c.util;

import android.content.Context;

import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

final class ProductGetHandler extends MaimaiHttpResponseHandler {

    final Context context;
    final String text;
    
    ProductGetHandler(Context context, String text) {
        super();
        this.context = context;
        this.text = text;
    }
    
    @Override
    public void onSuccess(BaseApiResult result) {
        // The casts assume the request yields CommonApiResult objects; a null getData() makes
        // shareProductInfo return without sharing.
        handleSuccess((CommonApiResult<ProductInfo>) result);
    }

    @Override
    public void onFailure(int statusCode, BaseApiResult errorResult) {
        handleFailure(statusCode, (CommonApiResult<ProductInfo>) errorResult);
    }

    public void handleSuccess(CommonApiResult<ProductInfo> result) {
        ShareHelper.shareProductInfo(context, result.getData(), text, null);
    };

    public void handleFailure(int statusCode, CommonApiResult<ProductInfo> result) {
    };
}
