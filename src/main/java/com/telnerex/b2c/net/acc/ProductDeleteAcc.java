/*
 * Deletes a product through BaseHttpAccessor with needLogin true. Unlike the writes that return
 * Product, its reply type is the non-generic FairyApiResult, so no payload type is named.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductDeleteParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class ProductDeleteAcc extends BaseHttpAccessor<ProductDeleteParams, FairyApiResult> {
    // constant define
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/product/delete";
    /**
     * A TypeReference is still used even though FairyApiResult has no type arguments, so the base
     * constructor gets the same kind of argument as it does for generic results.
     */
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {};
    // constant define end

    public ProductDeleteAcc(ProductDeleteParams param , MaimaiHttpResponseHandler<FairyApiResult> handler) {
        super(urlPath, needLogin, resultTypeRef, param, handler);
    }
}
