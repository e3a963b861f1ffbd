/*
 * Lists users from /relation/list as CommonApiResult<List<User>>, with the login flag off, unlike
 * the add, cancel and check accessors.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowListParams;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.List;

public class FollowListAcc extends BaseHttpAccessor<FollowListParams, CommonApiResult<List<User>>> {
    private static final boolean needLogin = false;
    private static final String urlPath = ApiUrls.apiHost + "/relation/list";
    private static final TypeReference<CommonApiResult<List<User>>> resultTypeRef = new TypeReference<CommonApiResult<List<User>>>(){};

    /**
     * Takes its own FollowListParams type rather than the FollowAddParams used by the other
     * relation calls.
     */
    public FollowListAcc(FollowListParams reqParams, MaimaiHttpResponseHandler<CommonApiResult<List<User>>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
    }
}
