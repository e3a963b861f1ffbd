/*
 * Requests /client/follow/weibo/list with the login flag set and WeiboFriendsParams, decoding the
 * reply into a CommonApiResult holding a list of WeiboUser.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.WeiboUser;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WeiboFriendsParams;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.List;

public class FollowWeiboFriendsAcc extends BaseHttpAccessor<WeiboFriendsParams, CommonApiResult<List<WeiboUser>>> {
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/client/follow/weibo/list";
    /**
     * Elements are mapped to WeiboUser, not User, so the response fields are bound against that
     * model.
     */
    private static final TypeReference<CommonApiResult<List<WeiboUser>>> resultTypeRef = new TypeReference<CommonApiResult<List<WeiboUser>>>(){};

    public FollowWeiboFriendsAcc(WeiboFriendsParams params, MaimaiHttpResponseHandler<CommonApiResult<List<WeiboUser>>> handler) {
        super(urlPath, needLogin, resultTypeRef, params, handler);
    }
}
