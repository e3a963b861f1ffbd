/*
 * Builds a request that creates a picture object, passing PicObjCreateParams, needLogin true and
 * the picture create url to BaseHttpAccessor, with replies typed as CommonApiResult<Product>.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Product;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PicObjCreateParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class PictureObjCreateAcc extends BaseHttpAccessor<PicObjCreateParams, CommonApiResult<Product>> {
    // constant define
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/picture/create";
    private static final TypeReference<CommonApiResult<Product>> resultTypeRef = new TypeReference<CommonApiResult<Product>>() {};
    // constant define end

    public PictureObjCreateAcc(PicObjCreateParams param, MaimaiHttpResponseHandler<CommonApiResult<Product>> handler) {
        // Argument order must match the base constructor: url, login flag, result type, params,
        // handler; each accessor here keeps that order.
        super(urlPath, needLogin, resultTypeRef, param, handler);
    }
}
