/*
 * Fetches the activity list through the proxy path and decodes it as a List of BoardAreaShop in
 * CommonApiResult. Its URL sits beside ActivityDetailAcc's: this endpoint returns the list, and
 * that one returns a single entry. access() signs and posts with no login check.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.BoardAreaShop;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.BannerShopTopParams1;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.List;

public class BannerShopListAcc1 extends BaseHttpAccessor<BannerShopTopParams1, CommonApiResult<List<BoardAreaShop>>> {

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + ApiUrls.proxyPath + "/interface/api/activity/activitylist";
	private static final TypeReference<CommonApiResult<List<BoardAreaShop>>> resultTypeRef = 
        new TypeReference<CommonApiResult<List<BoardAreaShop>>>() {};

	public BannerShopListAcc1(BannerShopTopParams1 reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<List<BoardAreaShop>>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
