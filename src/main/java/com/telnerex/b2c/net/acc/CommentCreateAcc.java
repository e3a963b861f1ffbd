/*
 * Posts a new comment to /comment/create through BaseHttpAccessor with the login flag set, and
 * expects a CommonApiResult whose data is a String.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CommentRequsetParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class CommentCreateAcc extends BaseHttpAccessor<CommentRequsetParams, CommonApiResult<String>> {
    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost +"/comment/create";
    /**
     * The anonymous subclass keeps the full generic type CommonApiResult<String> at runtime, which
     * a plain class literal would lose to erasure.
     */
    private static final TypeReference<CommonApiResult<String>> resultTypeRef = new TypeReference<CommonApiResult<String>>(){};

    public CommentCreateAcc(CommentRequsetParams reqParams, MaimaiHttpResponseHandler<CommonApiResult<String>> handler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, handler);
    }
}
