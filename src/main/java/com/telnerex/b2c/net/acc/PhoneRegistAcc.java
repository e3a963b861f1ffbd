/*
 * Sends a phone registration request to the user mobile register path under ApiUrls.apiHost and
 * types the reply as CommonApiResult<Token>, leaving all request work to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PhoneRegistParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class PhoneRegistAcc extends BaseHttpAccessor<PhoneRegistParams, CommonApiResult<Token>> {
    // constant define
    private static final String url = ApiUrls.apiHost + "/user/mobile/register";
    /**
     * The anonymous TypeReference subclass keeps the full generic type CommonApiResult<Token>,
     * which type erasure would otherwise drop at runtime.
     */
    private static final TypeReference<CommonApiResult<Token>> resultTypeRef = new TypeReference<CommonApiResult<Token>>() {};
    // constant define end

    public PhoneRegistAcc(PhoneRegistParams param , MaimaiHttpResponseHandler<CommonApiResult<Token>> handler) {
        super(url, false, resultTypeRef, param, handler);
    }


}
