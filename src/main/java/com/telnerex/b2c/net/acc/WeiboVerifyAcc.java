/*
 * Sends a Weibo id and token to /sso/weibo on the app's API host to check whether the token is
 * still valid. The response is parsed as a CommonApiResult wrapping a Token, and the login flag
 * passed to BaseHttpAccessor is false, as in WeiboUnBindAcc.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WeiboVerifyParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 核对微博Token是否有效
 */
public class WeiboVerifyAcc extends BaseHttpAccessor<WeiboVerifyParams, CommonApiResult<Token>> {

    private static final String url = ApiUrls.apiHost + "/sso/weibo";
    private static final TypeReference<CommonApiResult<Token>> resultTypeRef = new TypeReference<CommonApiResult<Token>>() {};

    public WeiboVerifyAcc(WeiboVerifyParams reqParams, MaimaiHttpResponseHandler<CommonApiResult<Token>> responseHandler) {
        super(url, false, resultTypeRef, reqParams, responseHandler);
    }
}
