/*
 * Calls the client notice create path on the API host with login required. Unlike the other notice
 * accessors, its reply is a CommonApiResult of a plain java.util.List of Notice, not a single
 * Notice or a ListDataDTO.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.NoticeCreateParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

import java.util.List;

public class NoticeCreateAcc extends BaseHttpAccessor<NoticeCreateParams, CommonApiResult<List<Notice>>> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/client/notice/create";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<List<Notice>>> resultTypeRef = new TypeReference<CommonApiResult<List<Notice>>>() {
    };

    /**
     * Because the reply is a bare List, the handler gets no wrapper fields that ListDataDTO would
     * add around the items.
     */
    public NoticeCreateAcc(NoticeCreateParams params, MaimaiHttpResponseHandler<CommonApiResult<List<Notice>>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
