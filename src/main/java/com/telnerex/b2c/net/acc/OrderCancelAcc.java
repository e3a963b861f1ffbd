/*
 * Sends OrderCancelParams to /client/order/cancel with needLogin false and decodes the reply as
 * CommonApiResult of OrderSimple. OrderConfirmAcc takes the same params type and result type and
 * differs only in its path.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.OrderSimple;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.OrderCancelParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class OrderCancelAcc extends BaseHttpAccessor<OrderCancelParams, CommonApiResult<OrderSimple>> {

	/**
	 * Same value as OrderConfirmAcc and DeliverUpAcc.
	 */
	private final static boolean needLogin = false;
	private final static String urlPath = ApiUrls.apiHost + "/client/order/cancel";
	private final static TypeReference<CommonApiResult<OrderSimple>> resultTypeRef = new TypeReference<CommonApiResult<OrderSimple>>(){};
	
	public OrderCancelAcc(OrderCancelParams orderCancelParam, MaimaiHttpResponseHandler<CommonApiResult<OrderSimple>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, orderCancelParam, httpHandler);
	}

}
