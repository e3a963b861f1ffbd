/*
 * Submits a withdrawal application to /client/withdraw/apply with the login flag set; the reply is
 * read as a plain FairyApiResult rather than a CommonApiResult with a typed payload.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.FairyApiResult;

public class DepositeApplyAcc extends BaseHttpAccessor<FairyRequestParams, FairyApiResult> {
    private static final boolean needLogin = true;
    /**
     * FairyApiResult takes no type argument, yet a TypeReference is still built because the base
     * constructor requires one.
     */
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>(){};
    private static final String urlPath = ApiUrls.apiHost + "/client/withdraw/apply";

    public DepositeApplyAcc(FairyRequestParams reqParams, MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
    }
}
