/*
 * Sets up a login-required request for user details, sending UserDetailRequestParams. The response
 * is read as CommonApiResult holding a list of UserDetail. The constructor forwards path, flag,
 * result type, parameters and handler to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.UserDetail;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.UserDetailRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.List;

public class UserQueryAcc extends BaseHttpAccessor<UserDetailRequestParams,CommonApiResult<List<UserDetail>>> {

    private final static boolean needLogin = true;
    /**
     * Lies under apiHost at /user/query, outside the /client prefix that the order, address and
     * invite paths use.
     */
    private final static String urlPath = ApiUrls.apiHost + "/user/query";

    /**
     * Its payload is a List, so one response can carry several UserDetail entries.
     */
    private static final TypeReference<CommonApiResult<List<UserDetail>>> resultTypeRef =
            new TypeReference<CommonApiResult<List<UserDetail>>>(){	};

    public UserQueryAcc(UserDetailRequestParams params, MaimaiHttpResponseHandler<CommonApiResult<List<UserDetail>>> handler) {
        super(urlPath, needLogin, resultTypeRef,params,handler);
    }
}
