/*
 * Fetches product info from the product info path with needLogin false, types the reply as
 * CommonApiResult<ProductInfo> and leaves all request and decoding work to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductGetParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class ProductGetAcc extends BaseHttpAccessor<ProductGetParams, CommonApiResult<ProductInfo>> {
    // constant define
    private static final boolean needLogin = false;
    private static final String urlPath = ApiUrls.apiHost + "/product/info";
    private static final TypeReference<CommonApiResult<ProductInfo>> resultTypeRef = new TypeReference<CommonApiResult<ProductInfo>>() {};
    // constant define end

    public ProductGetAcc(ProductGetParams param , MaimaiHttpResponseHandler<CommonApiResult<ProductInfo>> handler) {
        // Product info is a read here, so the login flag passed is false, while the product
        // create, update and delete accessors pass true.
        super(urlPath, needLogin, resultTypeRef, param, handler);

    }
}
