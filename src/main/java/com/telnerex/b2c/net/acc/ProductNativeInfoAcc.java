/*
 * Requests native product parameters from the product native info path. It sends
 * ProductNativeInfoParams with needLogin false and decodes the reply into
 * CommonApiResult<ProductNativeInfoDTO>.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.ProductNativeInfoDTO;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductNativeInfoParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 获取商品native参数的接口
 */
public class ProductNativeInfoAcc extends BaseHttpAccessor<ProductNativeInfoParams, CommonApiResult<ProductNativeInfoDTO>> {
    // constant define
    private static final boolean needLogin = false;
    private static final String urlPath = ApiUrls.apiHost + "/product/native/info";
    /**
     * The DTO type here should match the handler's generic type in the constructor, since both
     * describe the same reply payload.
     */
    private static final TypeReference<CommonApiResult<ProductNativeInfoDTO>> resultTypeRef = new TypeReference<CommonApiResult<ProductNativeInfoDTO>>() {};
    // constant define end

    public ProductNativeInfoAcc(ProductNativeInfoParams param , MaimaiHttpResponseHandler<CommonApiResult<ProductNativeInfoDTO>> handler) {
        // Passes url, login flag, result type, params and handler in that order, as every sibling
        // accessor does.
        super(urlPath, needLogin, resultTypeRef, param, handler);

    }
}
