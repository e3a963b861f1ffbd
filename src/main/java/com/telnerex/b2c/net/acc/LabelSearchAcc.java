/*
 * Has the same shape as the label list accessor but targets the search path. It takes
 * LabelSearchParams and returns the same CommonApiResult of ListDataDTO of Label, so one handler
 * type can serve both list and search results.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LabelSearchParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class LabelSearchAcc extends BaseHttpAccessor<LabelSearchParams, CommonApiResult<ListDataDTO<Label>>> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/label/search";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<ListDataDTO<Label>>> resultTypeRef = new TypeReference<CommonApiResult<ListDataDTO<Label>>>() {
    };

    /**
     * The true needLogin flag is passed through unchanged; BaseHttpAccessor decides what that flag
     * does.
     */
    public LabelSearchAcc(LabelSearchParams params, MaimaiHttpResponseHandler<CommonApiResult<ListDataDTO<Label>>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
