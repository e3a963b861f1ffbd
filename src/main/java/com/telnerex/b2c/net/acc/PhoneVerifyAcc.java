/*
 * Sends a phone verification request to the sso mobile path and passes the caller's handler, the
 * url and the CommonApiResult<Token> type to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PhoneVerifyParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class PhoneVerifyAcc extends BaseHttpAccessor<PhoneVerifyParams, CommonApiResult<Token>> {
    // constant define
    private static final String url = ApiUrls.apiHost + "/sso/mobile";
    private static final TypeReference<CommonApiResult<Token>> resultTypeRef = new TypeReference<CommonApiResult<Token>>() {};
    // constant define end

    public PhoneVerifyAcc(PhoneVerifyParams param , MaimaiHttpResponseHandler<CommonApiResult<Token>> handler) {
        // The login flag is given as a literal false here rather than as a named constant.
        super(url, false, resultTypeRef, param, handler);
    }

}
