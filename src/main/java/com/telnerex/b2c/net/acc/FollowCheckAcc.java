/*
 * Asks /relation/check about a follow relation with the login flag set, using the FollowAddParams
 * shared with add and cancel, and decodes into a CommonApiResult of FollowCheckResult.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.FollowCheckResult;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class FollowCheckAcc extends BaseHttpAccessor<FollowAddParams, CommonApiResult<FollowCheckResult>> {
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/relation/check";
    private static final TypeReference<CommonApiResult<FollowCheckResult>> resultTypeRef = new TypeReference<CommonApiResult<FollowCheckResult>>(){};

    /**
     * Only the endpoint and result type differ from FollowAddAcc; the params type and login flag
     * are the same.
     */
    public FollowCheckAcc(FollowAddParams reqParams, MaimaiHttpResponseHandler<CommonApiResult<FollowCheckResult>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
    }
}
