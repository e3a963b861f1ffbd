/*
 * Sets up a login-required request to the weibo invite path under ApiUrls.apiHost, sending
 * InviteRequestParams and reading a plain FairyApiResult. The constructor forwards these settings
 * with the handler to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.InviteRequestParams;
import com.telnerex.b2c.net.result.FairyApiResult;

public class WeiboInviteAcc extends BaseHttpAccessor<InviteRequestParams, FairyApiResult>{

    private final static boolean needLogin = true;
    /**
     * The path nests under /client/follow rather than its own top-level segment.
     */
    private final static String urlPath = ApiUrls.apiHost + "/client/follow/weibo/invite";

    private static final TypeReference<FairyApiResult> resultTypeRef =
            new TypeReference<FairyApiResult>(){	};

    public WeiboInviteAcc(InviteRequestParams params, MaimaiHttpResponseHandler<FairyApiResult> handler) {
        super(urlPath, needLogin, resultTypeRef,params,handler);
    }
}
