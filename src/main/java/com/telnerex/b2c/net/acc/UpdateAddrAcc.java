/*
 * Sets up a request to the address-update path under ApiUrls.apiHost, flagged as not needing
 * login, that sends UpdateAddrParams. Its constructor forwards these settings with the handler to
 * BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.UpdateAddrParams;
import com.telnerex.b2c.net.result.FairyApiResult;

public class UpdateAddrAcc extends BaseHttpAccessor<UpdateAddrParams, FairyApiResult> {

    private final static boolean needLogin = false;
    private final static String urlPath = ApiUrls.apiHost + "/client/address/update";

    /**
     * FairyApiResult is bound with no generic payload type, unlike the CommonApiResult accessors.
     */
    private static final TypeReference<FairyApiResult> resultTypeRef =
            new TypeReference<FairyApiResult>(){	};

    public UpdateAddrAcc(UpdateAddrParams params, MaimaiHttpResponseHandler<FairyApiResult> handler) {
        super(urlPath, needLogin, resultTypeRef,params,handler);
    }
}
