/*
 * Creates a follow relation through /relation/add with the login flag set, and decodes the reply
 * into a CommonApiResult carrying a FollowAddResult.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.FollowAddResult;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class FollowAddAcc extends BaseHttpAccessor<FollowAddParams, CommonApiResult<FollowAddResult>> {
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/relation/add";
    private static final TypeReference<CommonApiResult<FollowAddResult>> resultTypeRef = new TypeReference<CommonApiResult<FollowAddResult>>(){};

    /**
     * FollowAddParams is also taken by FollowCancelAcc and FollowCheckAcc, so one params shape
     * drives add, cancel and check.
     */
    public FollowAddAcc(FollowAddParams reqParams, MaimaiHttpResponseHandler<CommonApiResult<FollowAddResult>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
    }


}
