/*
 * Asks the server for version info and decodes a VersionInfo inside CommonApiResult. It needs no
 * login and takes generic FairyRequestParams. Calling setSync(true) before access() makes the post
 * block; by default it is asynchronous.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.VersionInfo;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class CheckVersionAcc extends BaseHttpAccessor<FairyRequestParams, CommonApiResult<VersionInfo>>{

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + "/user/mobile/version";
	private static final TypeReference<CommonApiResult<VersionInfo>> resultTypeRef = 
        new TypeReference<CommonApiResult<VersionInfo>>() {};

	public CheckVersionAcc(FairyRequestParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<VersionInfo>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
