/*
 * Fetches one notice through the client notice info path with login required and reads the reply
 * as a CommonApiResult of Notice.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.NoticeGetParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class NoticeGetAcc extends BaseHttpAccessor<NoticeGetParams, CommonApiResult<Notice>> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/client/notice/info";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<Notice>> resultTypeRef = new TypeReference<CommonApiResult<Notice>>() {
    };

    /**
     * The arguments are forwarded in the base constructor's order: path, login flag, type
     * reference, params, handler.
     */
    public NoticeGetAcc(NoticeGetParams params, MaimaiHttpResponseHandler<CommonApiResult<Notice>> responseHandler) {
        super(urlPath,  needLogin, resultTypeRef, params, responseHandler);
    }
}
