/*
 * Requests a list of User from /relation/mobile/list using WorCfriendListParams, with the login
 * flag set; the reply type is CommonApiResult<List<User>>.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WorCfriendListParams;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.List;

public class ContactListAcc extends BaseHttpAccessor<WorCfriendListParams,CommonApiResult<List<User>>>{
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost +"/relation/mobile/list";
    /**
     * FollowListAcc decodes into the same result type, so one handler type serves both calls.
     */
    private static final TypeReference<CommonApiResult<List<User>>> resultTypeRef = new TypeReference<CommonApiResult<List<User>>>(){};

    public ContactListAcc(WorCfriendListParams reqParams, MaimaiHttpResponseHandler<CommonApiResult<List<User>>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
    }
}
