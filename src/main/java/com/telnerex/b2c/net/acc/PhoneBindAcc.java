/*
 * Calls the user mobile bind path on the API host with PhoneRegistParams and expects a
 * CommonApiResult of Token. The login flag is given as a literal in the constructor rather than as
 * a named constant.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PhoneRegistParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 绑定手机
 */
public class PhoneBindAcc extends BaseHttpAccessor<PhoneRegistParams, CommonApiResult<Token>> {

    /**
     * requesting address of the api.
     */
    private static final String url = ApiUrls.apiHost + "/user/mobile/bind";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<Token>> resultTypeRef =
            new TypeReference<CommonApiResult<Token>>() {
            };

    /**
     * Passes false for the login flag, so this call does not ask BaseHttpAccessor for an
     * authorised request even though it returns a Token.
     */
    public PhoneBindAcc(PhoneRegistParams params, MaimaiHttpResponseHandler<CommonApiResult<Token>> responseHandler) {
        super(url, false, resultTypeRef, params, responseHandler);
    }
}
