/*
 * Maps SendCodeParams to the mobile send-code path with the login flag off and reads the reply as
 * a plain FairyApiResult. All request work is left to the base class, so this type only fixes the
 * endpoint, flag and result type.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.SendCodeParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class SendCodeAcc extends
		BaseHttpAccessor<SendCodeParams, FairyApiResult> {
	private final static boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + "/user/mobile/sendcode";
	private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {
	};

	public SendCodeAcc(
			SendCodeParams reqParams,
			MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}

}
