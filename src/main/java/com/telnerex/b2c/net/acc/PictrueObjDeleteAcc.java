/*
 * Builds a request that deletes a picture object. The constructor hands the params, a login flag
 * of true, the picture delete url and the CommonApiResult<Product> result type to
 * BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Product;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PicObjDeleteParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class PictrueObjDeleteAcc  extends BaseHttpAccessor<PicObjDeleteParams, CommonApiResult<Product>> {
    // constant define
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/picture/delete";
    /**
     * The delete reply is decoded as a Product wrapper, the same result type that the picture
     * create and update accessors use.
     */
    private static final TypeReference<CommonApiResult<Product>> resultTypeRef = new TypeReference<CommonApiResult<Product>>() {};
    // constant define end

    public PictrueObjDeleteAcc(PicObjDeleteParams param , MaimaiHttpResponseHandler<CommonApiResult<Product>> handler) {
        super(urlPath, needLogin, resultTypeRef, param, handler);
    }
}
