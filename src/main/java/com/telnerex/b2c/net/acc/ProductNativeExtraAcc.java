/*
 * Requests extra native data for a product from the product native extra path. It sends
 * ProductNativeExtraParams with needLogin false, and the reply is decoded into
 * CommonApiResult<ProductNativeExtraDTO>.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.ProductNativeExtraDTO;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductNativeExtraParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * Paired with ProductNativeInfoAcc: both set needLogin false and decode DTOs from
 * com.telnerex.b2c.dto rather than model classes.
 */
public class ProductNativeExtraAcc extends BaseHttpAccessor<ProductNativeExtraParams, CommonApiResult<ProductNativeExtraDTO>> {
    // constant define
    private static final boolean needLogin = false;
    /**
     * The path is appended to ApiUrls.apiHost only once, when the class is initialised, because it
     * is a static final field.
     */
    private static final String urlPath = ApiUrls.apiHost + "/product/native/extra";
    private static final TypeReference<CommonApiResult<ProductNativeExtraDTO>> resultTypeRef = new TypeReference<CommonApiResult<ProductNativeExtraDTO>>() {};
    // constant define end

    public ProductNativeExtraAcc(ProductNativeExtraParams param , MaimaiHttpResponseHandler<CommonApiResult<ProductNativeExtraDTO>> handler) {
        // Forwards the params and handler unchanged, together with the static constants, in the
        // shared base order.
        super(urlPath, needLogin, resultTypeRef, param, handler);

    }
}
