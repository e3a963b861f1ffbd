/*
 * Binds the switch-user path on the op host to a FairyApiResult reply. Like the set-options
 * accessor, it goes through GetuiBaseHttpAccessor and gives no login flag.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.GetuiSwitchUserParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class GetuiSwitchUserAcc extends GetuiBaseHttpAccessor<GetuiSwitchUserParams, FairyApiResult> {
    /**
     * The path is built once, when the class initialises, so the host is fixed for every instance
     * created afterwards.
     */
    private static final String urlPath = ApiUrls.opHost + "/interface/switchuser";
    /**
     * Result type reference.
     */
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {
    };

    public GetuiSwitchUserAcc(GetuiSwitchUserParams params, MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
        super(urlPath, resultTypeRef, params, responseHandler);
    }

}
