/*
 * Queries /client/order/logistics/trace with DeliverCheckParams and needLogin false, decoding the
 * reply as CommonApiResult wrapping a Delivery. The constructor only forwards the params, handler,
 * path and type to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.Delivery;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.DeliverCheckParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class DeliverCheckAcc extends BaseHttpAccessor<DeliverCheckParams, CommonApiResult<Delivery>> {
	private final static boolean needLogin = false;
	/**
	 * The path is fixed when the class initializes, so a later change to ApiUrls.apiHost does not
	 * reach it.
	 */
	private final static String urlPath = ApiUrls.apiHost + "/client/order/logistics/trace";
	private final static TypeReference<CommonApiResult<Delivery>> resultTypeRef = new TypeReference<CommonApiResult<Delivery>>(){};
	
	public DeliverCheckAcc(DeliverCheckParams deliverParam,
			MaimaiHttpResponseHandler<CommonApiResult<Delivery>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, deliverParam, httpHandler);
	}
}
