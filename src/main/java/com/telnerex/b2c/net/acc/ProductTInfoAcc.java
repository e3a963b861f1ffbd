/*
 * Fetches the tinfo record of a product from the product tinfo path, sending ProductTInfoParams
 * with needLogin true and typing the reply as CommonApiResult of the model class imported above.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.ProductTaobaoInfo;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductTInfoParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class ProductTInfoAcc  extends BaseHttpAccessor<ProductTInfoParams, CommonApiResult<ProductTaobaoInfo>> {
    // constant define
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/product/tinfo";
    private static final TypeReference<CommonApiResult<ProductTaobaoInfo>> resultTypeRef = new TypeReference<CommonApiResult<ProductTaobaoInfo>>() {};
    // constant define end

    public ProductTInfoAcc(ProductTInfoParams param , MaimaiHttpResponseHandler<CommonApiResult<ProductTaobaoInfo>> handler) {
        super(urlPath, needLogin, resultTypeRef, param, handler);

    }
}
