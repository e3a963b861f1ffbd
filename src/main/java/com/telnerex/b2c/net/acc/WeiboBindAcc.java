/*
 * Sends WeiboVerifyParams to the user weibo bind path, with literal false as the login flag, and
 * reads a plain FairyApiResult with no typed data. The base class does the request with the
 * caller's handler.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WeiboVerifyParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 微博帐号绑定
 *
 */
public class WeiboBindAcc extends
		BaseHttpAccessor<WeiboVerifyParams,FairyApiResult> {
	private static final String url=ApiUrls.apiHost+"/user/weibo/bind";
	private static final TypeReference<FairyApiResult> resultTypeRef = new 
			TypeReference<FairyApiResult>() {};

	public WeiboBindAcc(WeiboVerifyParams weiboVerifyParams,MaimaiHttpResponseHandler<FairyApiResult> handler) {
		super(url, false, resultTypeRef, weiboVerifyParams, handler);
	}
}
