/*
 * Sends SearchUserParams to the user search path with the login flag set and reads the reply data
 * as a UserSearchListDTO. The constructor only forwards the fixed path, flag and type reference
 * with the caller's params and handler, and the base class does the request.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.UserSearchListDTO;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.SearchUserParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class UserSearchAcc extends
		BaseHttpAccessor<SearchUserParams, CommonApiResult<UserSearchListDTO>> {
	private static final boolean needLogin = true;
	private static final String urlPath = ApiUrls.apiHost + "/user/search";
	private static final TypeReference<CommonApiResult<UserSearchListDTO>> resultTypeRef = new TypeReference<CommonApiResult<UserSearchListDTO>>() {
	};

	public UserSearchAcc(
			SearchUserParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<UserSearchListDTO>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}

}
