/*
 * Calls the /client/sso/weibo/active endpoint with WeiboRegistParams and expects a Token inside a
 * CommonApiResult.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WeiboRegistParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class ContactActiveAcc extends BaseHttpAccessor<WeiboRegistParams, CommonApiResult<Token>> {
    private static final String url = ApiUrls.apiHost + "/client/sso/weibo/active";
    private static final TypeReference<CommonApiResult<Token>> resultTypeRef = new TypeReference<CommonApiResult<Token>>(){};

    public ContactActiveAcc(WeiboRegistParams params, MaimaiHttpResponseHandler<CommonApiResult<Token>> handler) {
        // The login flag is passed as a literal false instead of a needLogin constant as in the
        // sibling accessors; what the flag does is decided in BaseHttpAccessor.
        super(url, false, resultTypeRef, params, handler);
    }
}
