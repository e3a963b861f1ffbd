/*
 * Reads /client/user/frozen with the general FairyRequestParams and needLogin true, and decodes
 * the reply as CommonApiResult wrapping Froze, whose three Float amounts come from snake_case JSON
 * keys. The constructor only forwards its arguments to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.Froze;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class FrozeGetAcc extends BaseHttpAccessor<FairyRequestParams, CommonApiResult<Froze>> {
	private final static boolean needLogin = true;
	private final static String urlPath = ApiUrls.apiHost + "/client/user/frozen";
	private final static TypeReference<CommonApiResult<Froze>> resultTypeRef = new TypeReference<CommonApiResult<Froze>>(){};
	
	public FrozeGetAcc(FairyRequestParams detailParam, 
			MaimaiHttpResponseHandler<CommonApiResult<Froze>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, detailParam, httpHandler);		
	}

}
