/*
 * Updates a product by passing ProductUpdateParams, needLogin true and the product update url to
 * BaseHttpAccessor. The reply is typed as CommonApiResult<Product>, the same result type that
 * ProductCreateAcc uses.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Product;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ProductUpdateParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class ProductUpdateAcc extends BaseHttpAccessor<ProductUpdateParams, CommonApiResult<Product>> {
	// constant define
	private static final boolean needLogin = true;
	private static final String urlPath = ApiUrls.apiHost + "/product/update";
	private static final TypeReference<CommonApiResult<Product>> resultTypeRef = new TypeReference<CommonApiResult<Product>>() {
	};
	// constant define end

	public ProductUpdateAcc(ProductUpdateParams param, MaimaiHttpResponseHandler<CommonApiResult<Product>> responseHandler) {
		// Keeps the same url, flag, type, params, handler order as every sibling accessor.
		super(urlPath, needLogin, resultTypeRef, param, responseHandler);
	}
}
