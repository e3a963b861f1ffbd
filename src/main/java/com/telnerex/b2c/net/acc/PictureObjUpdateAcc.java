/*
 * Builds a picture update request for the picture update path, marked with needLogin true, whose
 * reply is typed as CommonApiResult<Product>. The class holds only static constants and one
 * constructor that forwards them.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Product;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PicObjUpdateParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class PictureObjUpdateAcc extends BaseHttpAccessor<PicObjUpdateParams, CommonApiResult<Product>> {
    // constant define
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/picture/update";
    private static final TypeReference<CommonApiResult<Product>> resultTypeRef = new TypeReference<CommonApiResult<Product>>() {};
    // constant define end

    public PictureObjUpdateAcc(PicObjUpdateParams param , MaimaiHttpResponseHandler<CommonApiResult<Product>> responseHandler) {
        // The handler parameter is named responseHandler here, but it is forwarded in the same
        // fifth position as in the other accessors.
        super(urlPath, needLogin, resultTypeRef, param, responseHandler);
    }
}
