/*
 * Sends UpdateUserParams to the base user update path with the login flag off and reads a plain
 * FairyApiResult. Like the other accessors here, it only fixes the endpoint, flag and result type
 * and leaves the request itself to the base class.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.UpdateUserParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class UpdateUserAcc extends
		BaseHttpAccessor<UpdateUserParams, FairyApiResult> {
	private final static boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + "/user/update/base";
	private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {
	};

	public UpdateUserAcc(UpdateUserParams reqParams,
			MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}

}
