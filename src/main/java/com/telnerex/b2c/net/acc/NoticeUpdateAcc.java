/*
 * Sends a notice update to the notice update path with login required. It expects a
 * CommonApiResult holding a single Notice, the same response type as NoticeGetAcc, so both calls
 * can share one handler type.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.NoticeUpdateParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 消息更新
 */
public class NoticeUpdateAcc extends BaseHttpAccessor<NoticeUpdateParams, CommonApiResult<Notice>> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/notice/update";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<Notice>> resultTypeRef = new TypeReference<CommonApiResult<Notice>>() {
    };

    /**
     * The login flag is true, matching every other notice accessor.
     */
    public NoticeUpdateAcc(NoticeUpdateParams params, MaimaiHttpResponseHandler<CommonApiResult<Notice>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
