/*
 * Binds the address-create endpoint to BaseHttpAccessor. The constructor hands the caller's
 * AddAddrParams and response handler to the superclass together with this class's fixed path,
 * login flag and result type, and the reply is decoded as CommonApiResult wrapping a RecieveAddr.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.RecieveAddr;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.AddAddrParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class AddAddrAcc extends BaseHttpAccessor<AddAddrParams, CommonApiResult<RecieveAddr>> {

	private final static boolean needLogin = false;
	private final static String urlPath = ApiUrls.apiHost + "/client/address/create";
	/**
	 * The empty anonymous subclass keeps the full generic type at runtime, which a class literal
	 * loses through erasure, so Jackson can build the nested type.
	 */
	private final static TypeReference<CommonApiResult<RecieveAddr>> resultTypeRef = new TypeReference<CommonApiResult<RecieveAddr>>(){};
	
	public AddAddrAcc(AddAddrParams addrParam, MaimaiHttpResponseHandler<CommonApiResult<RecieveAddr>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, addrParam, httpHandler);
	}

}
