/*
 * Fetches the banner list and parses the reply as a List of BoardArea inside CommonApiResult.
 * access() signs and posts the request without requiring login.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.BoardArea;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.List;

public class BannerListAcc extends BaseHttpAccessor<FairyRequestParams, CommonApiResult<List<BoardArea>>> {

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost+"/banner/list";
	/**
	 * An anonymous TypeReference subclass keeps the nested generic List<BoardArea> at runtime, so
	 * Jackson builds BoardArea elements rather than plain maps.
	 */
	private static final TypeReference<CommonApiResult<List<BoardArea>>> resultTypeRef = 
        new TypeReference<CommonApiResult<List<BoardArea>>>() {};

	public BannerListAcc(FairyRequestParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<List<BoardArea>>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
