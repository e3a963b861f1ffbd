/*
 * Fetches the label list from the API host as a login-required call. The body is read as a
 * CommonApiResult of ListDataDTO of Label. The constructor forwards the path, the login flag, the
 * type reference, the params and the handler to BaseHttpAccessor in that order.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LabelListParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class LabelListAcc extends BaseHttpAccessor<LabelListParams, CommonApiResult<ListDataDTO<Label>>> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/label/list";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<ListDataDTO<Label>>> resultTypeRef = new TypeReference<CommonApiResult<ListDataDTO<Label>>>() {
    };

    /**
     * Each instance gets its own params and handler, while the static URL, flag and type reference
     * are shared by all instances.
     */
    public LabelListAcc(LabelListParams params, MaimaiHttpResponseHandler<CommonApiResult<ListDataDTO<Label>>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
