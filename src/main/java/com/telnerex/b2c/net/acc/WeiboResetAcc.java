/*
 * Sends WeiboRegistParams to the client sso weibo reset password path, with literal false as the
 * login flag, and reads a Token reply. Because it reuses the register params type, callers build
 * one params type for register, activate and reset alike.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WeiboRegistParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 微博重置密码
 *
 */
public class WeiboResetAcc extends BaseHttpAccessor<WeiboRegistParams, CommonApiResult<Token>> {
	private static final String url=ApiUrls.apiHost+"/client/sso/weibo/resetpassword";
	private static final TypeReference<CommonApiResult<Token>> resultTypeRef = new 
			TypeReference<CommonApiResult<Token>>() {};

	public WeiboResetAcc(WeiboRegistParams weiboRegistParams,MaimaiHttpResponseHandler<CommonApiResult<Token>> handler) {
		super(url, false, resultTypeRef, weiboRegistParams, handler);
	}
}
