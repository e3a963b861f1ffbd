/*
 * Sends WeiboRegistParams to the user weibo register path, with literal false as the login flag,
 * and reads the reply data as a Token. The activate and reset accessors take the same params and
 * result types, so only the path tells them apart.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WeiboRegistParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 微博帐号注册
 *
 */
public class WeiboRegistAcc extends BaseHttpAccessor<WeiboRegistParams, CommonApiResult<Token>>{

	private static final String url=ApiUrls.apiHost+"/user/weibo/register";
	private static final TypeReference<CommonApiResult<Token>> resultTypeRef = new 
			TypeReference<CommonApiResult<Token>>() {};

	public WeiboRegistAcc(WeiboRegistParams weiboRegistParams,MaimaiHttpResponseHandler<CommonApiResult<Token>> handler) {
		super(url, false, resultTypeRef, weiboRegistParams, handler);
	}

}
