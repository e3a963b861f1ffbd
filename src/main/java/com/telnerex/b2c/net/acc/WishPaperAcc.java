/*
 * Requests the wish list from /wish/list on the app's API host with WishPaperParams and a login
 * flag of true. The response is parsed as a CommonApiResult wrapping a WishPaper.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.WishPaper;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WishPaperParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * “来想要”列表
 */
public class WishPaperAcc extends BaseHttpAccessor<WishPaperParams, CommonApiResult<WishPaper>> {

    private static final boolean needLogin = true;
    private static final String urlPath = ApiUrls.apiHost + "/wish/list";
    /**
     * The anonymous subclass keeps the generic argument at run time, so Jackson can build
     * CommonApiResult<WishPaper> rather than a raw type.
     */
    private static final TypeReference<CommonApiResult<WishPaper>> resultTypeRef = new TypeReference<CommonApiResult<WishPaper>>() {};

    public WishPaperAcc(WishPaperParams reqParams, MaimaiHttpResponseHandler<CommonApiResult<WishPaper>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
    }
}
