/*
 * Sends SendCodeParams, the same params type the send-code accessor takes, to the user mobile
 * verify path with the login flag off, and reads a plain FairyApiResult. Only the endpoint, flag
 * and result type are fixed here.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.SendCodeParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class VerifyCodeAcc extends BaseHttpAccessor<SendCodeParams,FairyApiResult>{
	private final static boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + "/user/mobile/verifypcd";
	private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {
	};

	public VerifyCodeAcc(
			SendCodeParams reqParams,
			MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
