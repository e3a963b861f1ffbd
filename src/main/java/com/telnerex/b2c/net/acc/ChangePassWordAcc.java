/*
 * Posts a password change and expects a Token inside CommonApiResult. needLogin is false, so
 * access() sends the request even when logged out, and the signature then uses the shared key
 * rather than a user token.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ChangePassWordParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class ChangePassWordAcc  extends BaseHttpAccessor<ChangePassWordParams, CommonApiResult<Token>> {

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + "/user/mobile/changepwd";
	private static final TypeReference<CommonApiResult<Token>> resultTypeRef = 
        new TypeReference<CommonApiResult<Token>>() {};

	public ChangePassWordAcc(ChangePassWordParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<Token>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
