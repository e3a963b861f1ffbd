/*
 * Sends the Weibo unbind request to /user/weibo/unbind on the app's API host. It passes that path,
 * a login flag of false, a FairyApiResult type reference, and the caller's WeiboVerifyParams and
 * handler to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WeiboVerifyParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 解绑微博
 */
public class WeiboUnBindAcc extends BaseHttpAccessor<WeiboVerifyParams, FairyApiResult> {

    private static final String url = ApiUrls.apiHost + "/user/weibo/unbind";
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {};

    public WeiboUnBindAcc(WeiboVerifyParams reqParams, MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
        super(url, false, resultTypeRef, reqParams, responseHandler);
    }
}
