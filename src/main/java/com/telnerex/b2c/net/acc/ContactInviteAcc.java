package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.config.AppConfig;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.InviteRequestParams;
import com.telnerex.b2c.net.result.FairyApiResult;

public class ContactInviteAcc extends BaseHttpAccessor<InviteRequestParams, FairyApiResult> {
	/**
	 * Requires login; the path is appended to AppConfig.baseUrl.
	 */
	private final static boolean needLogin = true;
	private final static String urlPath = AppConfig.baseUrl + "/client/follow/mobile/invite";
	private final static TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {};
	/**
	 * Hands the invite params straight to the base accessor, and the reply binds to FairyApiResult
	 * with no data type.
	 */
	public ContactInviteAcc(InviteRequestParams searchUserRequestParams, MaimaiHttpResponseHandler<FairyApiResult> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, searchUserRequestParams, httpHandler);
	}

}
