/*
 * Posts InviteRequestParams to the follow mobile-invite path through BaseHttpAccessor. The
 * constructor forwards the caller's params and handler with the static path, flag and result type,
 * and the reply decodes into FairyApiResult.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.InviteRequestParams;
import com.telnerex.b2c.net.result.FairyApiResult;

public class ContactInviteAcc extends BaseHttpAccessor<InviteRequestParams, FairyApiResult> {
	/**
	 * Requires login; the path is appended to ApiUrls.apiHost.
	 */
	private final static boolean needLogin = true;
	private final static String urlPath = ApiUrls.apiHost + "/client/follow/mobile/invite";
	private final static TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {};
	/**
	 * Nothing is checked here; a null params or handler goes to the superclass unchanged.
	 */
	public ContactInviteAcc(InviteRequestParams searchUserRequestParams, MaimaiHttpResponseHandler<FairyApiResult> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, searchUserRequestParams, httpHandler);
	}

}
