/*
 * Lists notices from the notice list path on the API host, which has no client segment, unlike the
 * notice create and info paths. Login is required, and the reply is a CommonApiResult of
 * ListDataDTO of Notice.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.NoticeGetListParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 获取通知列表
 */
public class NoticeListAcc extends BaseHttpAccessor<NoticeGetListParams, CommonApiResult<ListDataDTO<Notice>>> {
    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/notice/list";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<ListDataDTO<Notice>>> resultTypeRef = new TypeReference<CommonApiResult<ListDataDTO<Notice>>>() {
    };

    /**
     * The list reply type differs from the single-Notice type used by get and update, so the
     * handler for this call cannot be reused for those.
     */
    public NoticeListAcc(NoticeGetListParams params, MaimaiHttpResponseHandler<CommonApiResult<ListDataDTO<Notice>>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
