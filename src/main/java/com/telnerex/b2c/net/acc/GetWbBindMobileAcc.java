/*
 * Queries /user/mobile/weibomobile with the login flag off, taking FairyRequestParams and
 * expecting a single String as the result data.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class GetWbBindMobileAcc extends BaseHttpAccessor<FairyRequestParams, CommonApiResult<String>> {
    private static final boolean needLogin = false;
    private static final String urlPath = ApiUrls.apiHost + "/user/mobile/weibomobile";
    /**
     * The data is typed as String, so callers receive it as text and parse it themselves if
     * needed.
     */
    private static final TypeReference<CommonApiResult<String>> resultTypeRef = new TypeReference<CommonApiResult<String>>(){};

    public GetWbBindMobileAcc(FairyRequestParams reqParams, MaimaiHttpResponseHandler<CommonApiResult<String>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
    }
}
