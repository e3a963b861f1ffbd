/*
 * Sends a comment deletion to /comment/delete with the login flag set, reusing the
 * CommentRequsetParams type shared with creation and listing, and expects a CommonApiResult of
 * String.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CommentRequsetParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class CommentDeleteAcc extends BaseHttpAccessor<CommentRequsetParams, CommonApiResult<String>> {
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/comment/delete";
    private static final TypeReference<CommonApiResult<String>> resultTypeRef = new TypeReference<CommonApiResult<String>>(){};

    /**
     * Only the params and handler vary per instance; URL, login flag and result type are static.
     */
    public CommentDeleteAcc(CommentRequsetParams params, MaimaiHttpResponseHandler<CommonApiResult<String>> handler) {
        super(urlPath, needLogin, resultTypeRef, params, handler);
    }
}
