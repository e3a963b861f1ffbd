/*
 * Removes a follow relation through /relation/cancel with the login flag set, reusing
 * FollowAddParams; the reply is read as a bare FairyApiResult, unlike the typed result
 * FollowAddAcc gets.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.net.result.FairyApiResult;

public class FollowCancelAcc extends BaseHttpAccessor<FollowAddParams, FairyApiResult> {
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/relation/cancel";
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>(){};

    public FollowCancelAcc(FollowAddParams reqParams, MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
    }
}
