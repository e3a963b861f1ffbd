/*
 * Posts CombinMyListParams to combin/mylist and decodes the reply as one FaverProduct in
 * CommonApiResult, not as a list. No login check is made, and access() signs with the user token
 * when one is stored, or else with the shared key.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CombinMyListParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class CombinMyListAcc extends BaseHttpAccessor<CombinMyListParams, CommonApiResult<FaverProduct>>{

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost+"/combin/mylist";
	private static final TypeReference<CommonApiResult<FaverProduct>> resultTypeRef = 
        new TypeReference<CommonApiResult<FaverProduct>>() {};

	public CombinMyListAcc(CombinMyListParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<FaverProduct>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
