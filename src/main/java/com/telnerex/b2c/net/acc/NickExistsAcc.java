/*
 * Calls the user checknick path on the API host without login and reads the reply as a
 * CommonApiResult of Integer. What the integer means is left to the handler.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.NickExistParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class NickExistsAcc extends BaseHttpAccessor<NickExistParams, CommonApiResult<Integer>> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = false;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/user/checknick";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<Integer>> resultTypeRef = new TypeReference<CommonApiResult<Integer>>() {
    };

    /**
     * The false login flag is the same setting used by the phone-exists check, which also returns
     * CommonApiResult of Integer.
     */
    public NickExistsAcc(NickExistParams params, MaimaiHttpResponseHandler<CommonApiResult<Integer>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
