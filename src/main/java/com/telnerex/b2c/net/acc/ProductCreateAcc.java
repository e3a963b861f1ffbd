/*
 * Creates a product by passing ProductCreatParams, the product create url and needLogin true to
 * BaseHttpAccessor, and types the reply as CommonApiResult<Product>.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Product;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductCreatParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class ProductCreateAcc extends BaseHttpAccessor<ProductCreatParams, CommonApiResult<Product>> {
    // constant define
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/product/create";
    /**
     * The TypeReference is built once per class in a static field, so every instance shares it
     * instead of creating a new anonymous object for each request.
     */
    private static final TypeReference<CommonApiResult<Product>> resultTypeRef = new TypeReference<CommonApiResult<Product>>() {};
    // constant define end

    public ProductCreateAcc(ProductCreatParams param , MaimaiHttpResponseHandler<CommonApiResult<Product>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, param, responseHandler);
    }
}
