/*
 * Reads the like list from the API host as a call that does not require login. The body is
 * deserialised into a CommonApiResult of LikeListDTO rather than the generic ListDataDTO used by
 * the label and notice lists.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.LikeListDTO;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LikeListParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class LikeListAcc extends BaseHttpAccessor<LikeListParams, CommonApiResult<LikeListDTO>> {
    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = false;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/like/list";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<LikeListDTO>> resultTypeRef = new TypeReference<CommonApiResult<LikeListDTO>>() {
    };

    /**
     * Passes false as needLogin, unlike the create and cancel like accessors, so the flag differs
     * between reading likes and changing them.
     */
    public LikeListAcc(LikeListParams params, MaimaiHttpResponseHandler<CommonApiResult<LikeListDTO>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
