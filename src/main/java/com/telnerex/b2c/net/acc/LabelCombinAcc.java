/*
 * Calls the label combin path on the API host with login required and expects a CommonApiResult
 * wrapping a ListDataDTO of ProductInfo, unlike the label list and search calls, which return
 * Label items. The request itself is carried out in BaseHttpAccessor; this class only supplies
 * constants.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LabelCombinParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class LabelCombinAcc extends BaseHttpAccessor<LabelCombinParams, CommonApiResult<ListDataDTO<ProductInfo>>> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/label/combin";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<ListDataDTO<ProductInfo>>> resultTypeRef = new TypeReference<CommonApiResult<ListDataDTO<ProductInfo>>>() {
    };

    /**
     * The handler's type parameter must match resultTypeRef exactly, because the anonymous
     * TypeReference subclass is what carries the nested generic type to Jackson at runtime after
     * erasure.
     */
    public LabelCombinAcc(LabelCombinParams params, MaimaiHttpResponseHandler<CommonApiResult<ListDataDTO<ProductInfo>>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
