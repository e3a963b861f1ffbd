/*
 * Requests the hot user list with ShopRecommandParams and the login flag off, and reads the reply
 * data as a list of ShopRecommenUser. Sending is left entirely to the base class.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.ShopRecommenUser;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ShopRecommandParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

import java.util.List;

public class ShopReccomandUserListAcc extends BaseHttpAccessor<ShopRecommandParams,
								   CommonApiResult<List<ShopRecommenUser>>>{
	
	private static final boolean needLogin = false;
	/**
	 * Unlike most paths here, this one puts ApiUrls.proxyPath between the host and the route, so
	 * changing proxyPath moves this endpoint too.
	 */
	private static final String urlPath = ApiUrls.apiHost +ApiUrls.proxyPath+"/interface/api/hotuser/hotuserlist";
	private static final TypeReference<CommonApiResult<List<ShopRecommenUser>>> resultTypeRef =new 
			TypeReference<CommonApiResult<List<ShopRecommenUser>>>() {};

	public ShopReccomandUserListAcc(ShopRecommandParams shopRecommandParams,
			MaimaiHttpResponseHandler<CommonApiResult<List<ShopRecommenUser>>> handler) {
		super(urlPath, needLogin, resultTypeRef, shopRecommandParams, handler);
	}

}
