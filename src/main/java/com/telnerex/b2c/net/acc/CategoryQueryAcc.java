/*
 * Queries product categories and decodes a List of Category. It is the only accessor shown with
 * needLogin true. With no user logged in, access() redirects to login and calls only the handler's
 * onFinish; otherwise it signs and posts as usual.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.Category;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CategoryQueryParams;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.List;

public class CategoryQueryAcc extends BaseHttpAccessor<CategoryQueryParams, CommonApiResult<List<Category>>>{

	private static final boolean needLogin = true;
	private static final String urlPath = ApiUrls.apiHost + "/client/product/c/category";
	private static final TypeReference<CommonApiResult<List<Category>>> resultTypeRef = 
        new TypeReference<CommonApiResult<List<Category>>>() {};

	public CategoryQueryAcc(CategoryQueryParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<List<Category>>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
