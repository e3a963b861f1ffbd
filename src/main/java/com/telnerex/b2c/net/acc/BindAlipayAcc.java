/*
 * Sends BindAlipayParams to the withdraw bind-alipay path through BaseHttpAccessor. It passes the
 * caller's handler along with this class's static path, login flag and result type, and the reply
 * decodes into the non-generic FairyApiResult.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.BindAlipayParams;
import com.telnerex.b2c.net.result.FairyApiResult;

public class BindAlipayAcc extends BaseHttpAccessor<BindAlipayParams, FairyApiResult> {

	private final static boolean needLogin = false;
	private final static String urlPath = ApiUrls.apiHost + "/client/withdraw/bindalipay";
	/**
	 * All three static fields are shared by every instance; only the params and handler differ per
	 * request.
	 */
	private final static TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>(){};
	
	public BindAlipayAcc(BindAlipayParams bindAlipay,
			MaimaiHttpResponseHandler<FairyApiResult> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, bindAlipay, httpHandler);
	}

}
