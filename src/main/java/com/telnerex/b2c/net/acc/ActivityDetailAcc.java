/*
 * Requests one activity's detail through the proxy path and parses the reply as a single
 * BoardAreaShop inside CommonApiResult. A caller passes params and a handler, then calls the
 * inherited access(), which signs and posts the request. needLogin is false, so no login check is
 * made.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.BoardAreaShop;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ActivityDetailParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class ActivityDetailAcc extends BaseHttpAccessor<ActivityDetailParams, CommonApiResult<BoardAreaShop>> {

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + ApiUrls.proxyPath + "/interface/api/activity/activitydetail";
	private static final TypeReference<CommonApiResult<BoardAreaShop>> resultTypeRef = 
        new TypeReference<CommonApiResult<BoardAreaShop>>() {};

	public ActivityDetailAcc(ActivityDetailParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<BoardAreaShop>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
