/*
 * Sends a product share request to the product share path with needLogin false. As in
 * ProductDeleteAcc, the reply is a plain FairyApiResult with no typed payload.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductShareParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class ProductShareAcc  extends BaseHttpAccessor<ProductShareParams, FairyApiResult> {
    // constant define
    private static final boolean needLogin = false;
    private static final String urlPath = ApiUrls.apiHost + "/product/share";
    /**
     * The base constructor takes a TypeReference even for a non-generic result type, so one is
     * built here too.
     */
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {};
    // constant define end

    public ProductShareAcc(ProductShareParams param , MaimaiHttpResponseHandler<FairyApiResult> handler) {
        super(urlPath, needLogin, resultTypeRef, param, handler);
    }
}
