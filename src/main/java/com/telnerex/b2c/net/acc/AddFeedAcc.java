/*
 * Posts to the feedback create endpoint on the API host, without the proxy path, and expects a
 * Feed wrapped in CommonApiResult. access() signs and sends the request, and no login is required.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.AddFeedParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class AddFeedAcc extends BaseHttpAccessor<AddFeedParams, CommonApiResult<Feed>>{

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost+"/feedback/create";
	private static final TypeReference<CommonApiResult<Feed>> resultTypeRef = 
        new TypeReference<CommonApiResult<Feed>>() {};

	public AddFeedAcc(AddFeedParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<Feed>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
