/*
 * Sends a password reset request for a phone account to the user mobile resetpwd path and types
 * the reply as CommonApiResult<Token>. It takes PhoneRegistParams, so reset and registration share
 * one parameter type.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PhoneRegistParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class PhoneResetAcc  extends BaseHttpAccessor<PhoneRegistParams, CommonApiResult<Token>> {
    // constant define
    private static final boolean needLogin = false;
    private static final String urlPath = ApiUrls.apiHost + "/user/mobile/resetpwd";
    private static final TypeReference<CommonApiResult<Token>> resultTypeRef = new TypeReference<CommonApiResult<Token>>() {};
    // constant define end

    public PhoneResetAcc(PhoneRegistParams param , MaimaiHttpResponseHandler<CommonApiResult<Token>> handler) {
        // Passes needLogin false in the second position, the same value PhoneRegistAcc passes
        // there as a literal.
        super(urlPath, needLogin, resultTypeRef, param, handler);
    }
}
