/*
 * Sends OrderCancelParams to /client/order/confirm with needLogin false and decodes the reply as
 * CommonApiResult of OrderSimple. Apart from the path, its login flag, params type and result type
 * match OrderCancelAcc exactly.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.OrderSimple;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.OrderCancelParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class OrderConfirmAcc extends BaseHttpAccessor<OrderCancelParams, CommonApiResult<OrderSimple>> {

	private final static boolean needLogin = false;
	private final static String urlPath = ApiUrls.apiHost + "/client/order/confirm";
	private final static TypeReference<CommonApiResult<OrderSimple>> resultTypeRef = new TypeReference<CommonApiResult<OrderSimple>>(){};
	
	/**
	 * The params object is forwarded as given; this class adds nothing to it.
	 */
	public OrderConfirmAcc(OrderCancelParams orderCancelParam, MaimaiHttpResponseHandler<CommonApiResult<OrderSimple>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, orderCancelParam, httpHandler);
	}

}
