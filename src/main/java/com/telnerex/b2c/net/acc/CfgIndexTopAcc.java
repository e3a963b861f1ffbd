/*
 * Loads the index page's top configuration from the API host and decodes it as one BannerDTO
 * inside CommonApiResult. It takes generic FairyRequestParams, and access() signs with the token
 * or the shared key, depending on stored credentials, then posts without a login check.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.dto.BannerDTO;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class CfgIndexTopAcc extends BaseHttpAccessor<FairyRequestParams, CommonApiResult<BannerDTO>> {

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + "/client/cfg/index/top";
	private static final TypeReference<CommonApiResult<BannerDTO>> resultTypeRef = 
        new TypeReference<CommonApiResult<BannerDTO>>() {};

	public CfgIndexTopAcc(FairyRequestParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<BannerDTO>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
