/*
 * Requests product dispatcher information from the product dispatcher path, sending
 * ProductDispatcherParams with needLogin true and typing the reply as
 * CommonApiResult<ProductDispatcherInfo>.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.ProductDispatcherInfo;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductDispatcherParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class ProductDispatcherAcc extends BaseHttpAccessor<ProductDispatcherParams, CommonApiResult<ProductDispatcherInfo>> {
    // constant define
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/product/dispatcher";
    /**
     * ProductDispatcherInfo appears in the class generics, in this reference and in the handler
     * type. All three should stay identical so that the declared reply type and the decoded reply
     * type agree.
     */
    private static final TypeReference<CommonApiResult<ProductDispatcherInfo>> resultTypeRef = new TypeReference<CommonApiResult<ProductDispatcherInfo>>() {};
    // constant define end

    public ProductDispatcherAcc(ProductDispatcherParams param , MaimaiHttpResponseHandler<CommonApiResult<ProductDispatcherInfo>> handler) {
        super(urlPath, needLogin, resultTypeRef, param, handler);
    }
}
