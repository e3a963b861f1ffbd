/*
 * Fetches the weibo relation list with WorCfriendListParams and the login flag set, reading the
 * reply data as a list of User. This is the same result type the recommend reg and user query
 * accessors use, so one handler type fits all three.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WorCfriendListParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

import java.util.List;

public class WeiboListAcc extends
		BaseHttpAccessor<WorCfriendListParams, CommonApiResult<List<User>>> {

	private static final boolean needLogin = true;
	private static final String urlPath = ApiUrls.apiHost + "/relation/weibo/list";
	private static final TypeReference<CommonApiResult<List<User>>> resultTypeRef = new TypeReference<CommonApiResult<List<User>>>() {
	};

	public WeiboListAcc(
			WorCfriendListParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<List<User>>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}

}
