/*
 * Sends WeiboRegistParams to the client sso weibo active path and reads the reply data as a Token.
 * The login flag is passed as a literal false rather than a named constant, and the path, flag and
 * type reference go to the base class with the caller's params and handler.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WeiboRegistParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 微博激活
 *
 */
public class WeiboActiveAcc extends BaseHttpAccessor<WeiboRegistParams,
							CommonApiResult<Token>>{

	private static final String url=ApiUrls.apiHost+"/client/sso/weibo/active";
	private static final TypeReference<CommonApiResult<Token>> resultTypeRef = new 
			TypeReference<CommonApiResult<Token>>() {};

	public WeiboActiveAcc(WeiboRegistParams weiboRegistParams,MaimaiHttpResponseHandler<CommonApiResult<Token>> handler) {
		super(url, false, resultTypeRef, weiboRegistParams, handler);
	}

}
