/*
 * Sends DeleteAddrParams to /client/address/delete through BaseHttpAccessor with needLogin false,
 * forwarding the caller's handler; the reply decodes into FairyApiResult.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.DeleteAddrParams;
import com.telnerex.b2c.net.result.FairyApiResult;

public class DeleteAddrAcc extends BaseHttpAccessor<DeleteAddrParams, FairyApiResult> {

	private final static boolean needLogin = false;
	private final static String urlPath = ApiUrls.apiHost + "/client/address/delete";
	/**
	 * Static and final, so one TypeReference instance serves every request made through this
	 * class.
	 */
	private final static TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>(){};
	
	public DeleteAddrAcc(DeleteAddrParams deleteAddrParam,
			MaimaiHttpResponseHandler<FairyApiResult> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, deleteAddrParam, httpHandler);
	}

}
