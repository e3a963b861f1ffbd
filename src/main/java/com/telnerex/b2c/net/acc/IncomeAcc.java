/*
 * Reads /client/user/income with IncomeRequestParams and needLogin true; the reply decodes as
 * CommonApiResult wrapping Income, including its weekly list of string-to-Float maps. The
 * constructor only passes the params, handler and static settings to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.Income;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.IncomeRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class IncomeAcc extends BaseHttpAccessor<IncomeRequestParams, CommonApiResult<Income>>{

	private final static boolean needLogin = true;
	private final static String urlPath = ApiUrls.apiHost + "/client/user/income";
	private final static TypeReference<CommonApiResult<Income>> resultTypeRef = new TypeReference<CommonApiResult<Income>>(){};
	
	public IncomeAcc(IncomeRequestParams detailParam, 
			MaimaiHttpResponseHandler<CommonApiResult<Income>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, detailParam, httpHandler);		
	}
}
