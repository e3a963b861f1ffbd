/*
 * Fetches from /client/address/default with needLogin true, taking the general FairyRequestParams
 * rather than an address-specific type. The superclass receives the params, handler, path and
 * result type, and the reply decodes as CommonApiResult of RecieveAddr, the same result type
 * AddAddrAcc uses.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.RecieveAddr;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class DefaultAddrAcc extends BaseHttpAccessor<FairyRequestParams, CommonApiResult<RecieveAddr>> {

	private final static boolean needLogin = true;
	private final static String urlPath = ApiUrls.apiHost + "/client/address/default";
	private final static TypeReference<CommonApiResult<RecieveAddr>> resultTypeRef = new TypeReference<CommonApiResult<RecieveAddr>>(){};
	
	public DefaultAddrAcc(FairyRequestParams addrParam, MaimaiHttpResponseHandler<CommonApiResult<RecieveAddr>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, addrParam, httpHandler);
	}
}
