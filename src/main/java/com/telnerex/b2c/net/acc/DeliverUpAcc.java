/*
 * Submits DeliverRequestParams to /client/order/deliver with needLogin false and decodes the reply
 * as CommonApiResult of OrderSimple, the result type the cancel and confirm accessors also use.
 * The constructor only forwards its arguments and the static settings to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.OrderSimple;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.DeliverRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class DeliverUpAcc extends BaseHttpAccessor<DeliverRequestParams, CommonApiResult<OrderSimple>> {

	private final static boolean needLogin = false;
	private final static String urlPath = ApiUrls.apiHost + "/client/order/deliver";
	private final static TypeReference<CommonApiResult<OrderSimple>> resultTypeRef = new TypeReference<CommonApiResult<OrderSimple>>(){};
	
	public DeliverUpAcc(DeliverRequestParams deliverParam, MaimaiHttpResponseHandler<CommonApiResult<OrderSimple>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, deliverParam, httpHandler);
	}

}
