/*
 * Sends a like-cancel request to the API host with login required and a plain FairyApiResult
 * reply. It takes LikeCreateParams, the same parameter type as the create accessor, so one params
 * object can serve either call.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LikeCreateParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class LikeCancelAcc extends BaseHttpAccessor<LikeCreateParams, FairyApiResult> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/like/cancel";

    /**
     * Result type reference.
     */
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {
    };

    /**
     * Only the path differs from LikeCreateAcc; this class does not override access, so nothing is
     * logged before the base access runs.
     */
    public LikeCancelAcc(LikeCreateParams params, MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
