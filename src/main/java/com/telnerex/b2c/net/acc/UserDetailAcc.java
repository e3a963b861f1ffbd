/*
 * Requests a user's detail with UserDetailRequestParams and the login flag set, reading the reply
 * data as a single UserDetail. It shares its params type with the user query accessor but differs
 * in path, login flag and result type, and sending stays in the base class.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.UserDetail;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.UserDetailRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class UserDetailAcc extends BaseHttpAccessor<UserDetailRequestParams, CommonApiResult<UserDetail>>{

	private final static boolean needLogin = true;
	private static final String urlPath = ApiUrls.apiHost + "/user/detail";
	private static final TypeReference<CommonApiResult<UserDetail>> resultTypeRef =new
			TypeReference<CommonApiResult<UserDetail>>() {};

	public UserDetailAcc(UserDetailRequestParams userDetailRequestParams,
			MaimaiHttpResponseHandler<CommonApiResult<UserDetail>> handler) {
		super(urlPath, needLogin, resultTypeRef, userDetailRequestParams, handler);
	}
	
	

}
