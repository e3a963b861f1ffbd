/*
 * Fetches comments from /comment/list with the login flag off, decoding the reply as a
 * CommonApiResult wrapping a ListDataDTO of Comment; its params type is the one the create and
 * delete accessors use.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Comment;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CommentRequsetParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class CommentListAcc extends BaseHttpAccessor<CommentRequsetParams, CommonApiResult<ListDataDTO<Comment>>> {
    private static final boolean needLogin = false;
    private static final String urlPath = ApiUrls.apiHost + "/comment/list";
    /**
     * The nested type ListDataDTO<Comment> inside CommonApiResult can only be kept at runtime
     * through this TypeReference, because Java erases generic arguments.
     */
    private static final TypeReference<CommonApiResult<ListDataDTO<Comment>>> resultTypeRef = new TypeReference<CommonApiResult<ListDataDTO<Comment>>>(){};

    public CommentListAcc(CommentRequsetParams params, MaimaiHttpResponseHandler<CommonApiResult<ListDataDTO<Comment>>> handler) {
        super(urlPath, needLogin, resultTypeRef, params, handler);
    }
}
