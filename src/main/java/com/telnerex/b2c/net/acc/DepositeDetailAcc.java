/*
 * Requests /client/withdraw/info with DepositeDetailParams and needLogin true. It decodes the
 * reply as CommonApiResult of one Deposite rather than the list DepositeAcc returns. The
 * constructor forwards the params, handler and static settings to BaseHttpAccessor unchanged.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.Deposite;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.DepositeDetailParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class DepositeDetailAcc extends BaseHttpAccessor<DepositeDetailParams, CommonApiResult<Deposite>>  {

	private final static boolean needLogin = true;
	private final static String urlPath = ApiUrls.apiHost + "/client/withdraw/info";
	private final static TypeReference<CommonApiResult<Deposite>> resultTypeRef = new TypeReference<CommonApiResult<Deposite>>(){};
	
	public DepositeDetailAcc(DepositeDetailParams detailParam, 
			MaimaiHttpResponseHandler<CommonApiResult<Deposite>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, detailParam, httpHandler);		
	}
}
