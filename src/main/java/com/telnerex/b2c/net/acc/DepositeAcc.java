/*
 * Requests /client/withdraw/list with DepositeRequestParams and needLogin true, and the reply
 * decodes as CommonApiResult wrapping a ListDataDTO of Deposite. DepositeDetailAcc fetches a
 * single Deposite from the info path instead. Everything beyond forwarding the arguments happens
 * in BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Deposite;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.DepositeRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class DepositeAcc extends BaseHttpAccessor<DepositeRequestParams, CommonApiResult<ListDataDTO<Deposite>>> {

	private final static boolean needLogin = true;
	private final static String urlPath = ApiUrls.apiHost + "/client/withdraw/list";
	private final static TypeReference<CommonApiResult<ListDataDTO<Deposite>>> resultTypeRef = new TypeReference<CommonApiResult<ListDataDTO<Deposite>>>(){};
	
	public DepositeAcc(DepositeRequestParams depositeParam, MaimaiHttpResponseHandler<CommonApiResult<ListDataDTO<Deposite>>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, depositeParam, httpHandler);
	}

}
