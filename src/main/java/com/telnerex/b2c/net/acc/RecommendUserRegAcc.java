/*
 * Binds the recommend user reg path to an accessor with the login flag set, whose reply data
 * Jackson reads as a list of User. The constructor hands the path, flag, type reference, params
 * and handler straight to the base class, which does the sending.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

import java.util.List;

public class RecommendUserRegAcc extends
		BaseHttpAccessor<FairyRequestParams, CommonApiResult<List<User>>> {

	private static final boolean needLogin = true;
	private static final String urlPath = ApiUrls.apiHost + "/recommend/user/reg";
	/**
	 * The empty anonymous subclass keeps the full generic type at runtime for Jackson.
	 */
	private static final TypeReference<CommonApiResult<List<User>>> resultTypeRef = new TypeReference<CommonApiResult<List<User>>>() {
	};

	public RecommendUserRegAcc(
			FairyRequestParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<List<User>>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}

}
