/*
 * Calls the user mobile exist path on the API host without login and reads the reply as a
 * CommonApiResult of Integer, the same result type as the nickname check.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PhoneExistsParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class PhoneExistsAcc extends BaseHttpAccessor<PhoneExistsParams, CommonApiResult<Integer>> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = false;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/user/mobile/exist";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<Integer>> resultTypeRef = new TypeReference<CommonApiResult<Integer>>() {
    };

    /**
     * The parameter type is PhoneExistsParams, separate from the PhoneRegistParams used by the
     * bind accessor.
     */
    public PhoneExistsAcc(PhoneExistsParams params, MaimaiHttpResponseHandler<CommonApiResult<Integer>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
