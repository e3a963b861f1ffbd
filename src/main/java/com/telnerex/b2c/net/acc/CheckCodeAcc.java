/*
 * Sends CheckCodeParams to the sso checkcode endpoint and parses a bare FairyApiResult, so only
 * the base result fields come back. access() posts without requiring login and signs with the
 * shared key when no user token is stored.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CheckCodeParams;
import com.telnerex.b2c.net.result.FairyApiResult;

/**
 * 验证码接口
 */
public class CheckCodeAcc extends BaseHttpAccessor<CheckCodeParams, FairyApiResult>{

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost+"/client/sso/checkcode";
	private static final TypeReference<FairyApiResult> resultTypeRef = 
        new TypeReference<FairyApiResult>() {};

	public CheckCodeAcc(CheckCodeParams reqParams,
			MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
