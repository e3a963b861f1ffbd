/*
 * Fetches the topic list through the proxy path. Unlike BannerShopListAcc1, the payload is a
 * ListDataDTO wrapping BoardAreaShop2 rather than a plain list, so callers read the items through
 * that DTO. BannerShopTopParams carries the query, and access() signs and posts it with no login
 * check.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.BoardAreaShop2;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.BannerShopTopParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class BannerShopListAcc2 extends BaseHttpAccessor<BannerShopTopParams, CommonApiResult<ListDataDTO<BoardAreaShop2>>> {

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + ApiUrls.proxyPath + "/interface/api/topic/topiclist";
	private static final TypeReference<CommonApiResult<ListDataDTO<BoardAreaShop2>>> resultTypeRef = 
        new TypeReference<CommonApiResult<ListDataDTO<BoardAreaShop2>>>() {};

	public BannerShopListAcc2(BannerShopTopParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<ListDataDTO<BoardAreaShop2>>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
