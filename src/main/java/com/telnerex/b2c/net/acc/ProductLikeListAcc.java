/*
 * Fetches the liked list from the combin mylike path using CombinMyListParams with needLogin
 * false, and types the reply as CommonApiResult<FaverProduct>.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CombinMyListParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class ProductLikeListAcc  extends BaseHttpAccessor<CombinMyListParams, CommonApiResult<FaverProduct>> {
    // constant define
    private static final boolean needLogin = false;
    private static final String urlPath = ApiUrls.apiHost + "/combin/mylike";
    /**
     * The reply is typed with a single FaverProduct rather than a List, unlike ProductTopicAcc, so
     * the shape of the decoded payload follows whatever FaverProduct declares.
     */
    private static final TypeReference<CommonApiResult<FaverProduct>> resultTypeRef = new TypeReference<CommonApiResult<FaverProduct>>() {};
    // constant define end

    public ProductLikeListAcc(CombinMyListParams param , MaimaiHttpResponseHandler<CommonApiResult<FaverProduct>> handler) {
        super(urlPath, needLogin, resultTypeRef, param, handler);
    }
}
