/*
 * Sends a cancel-wish request to /wish/cancel on the app's API host, using LikeCreateParams as its
 * parameter type and expecting a plain FairyApiResult.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LikeCreateParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 取消“来想要”
 */
public class WishCancelAcc extends BaseHttpAccessor<LikeCreateParams, FairyApiResult> {

    /**
     * Passed to the base accessor as true, while the Weibo accessors in this package pass false.
     */
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/wish/cancel";
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {};

    public WishCancelAcc(LikeCreateParams reqParams, MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
    }
}
