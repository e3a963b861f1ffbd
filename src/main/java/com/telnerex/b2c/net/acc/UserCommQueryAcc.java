/*
 * Fixes the user query endpoint for the base accessor. The constructor forwards this path, the
 * login flag and the list type reference together with the caller's params and handler, and the
 * base class carries out the call.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.UserDetailRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

import java.util.List;

/**
 * Queries users with UserDetailRequestParams and no login; the reply data is parsed as a list of User.
 */
public class UserCommQueryAcc extends
		BaseHttpAccessor<UserDetailRequestParams, CommonApiResult<List<User>>> {
	private final static boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + "/user/query";
	/**
	 * Shared by every instance. The anonymous subclass keeps the List<User> element type, so
	 * Jackson builds User objects rather than generic maps.
	 */
	private static final TypeReference<CommonApiResult<List<User>>> resultTypeRef = new TypeReference<CommonApiResult<List<User>>>() {
	};

	public UserCommQueryAcc(
			UserDetailRequestParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<List<User>>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}

}
