/*
 * Binds the set-options path on the op host to a FairyApiResult reply, handing the URL, the type
 * reference, the caller's params and the handler to GetuiBaseHttpAccessor, whose constructor takes
 * no login flag.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.GetuiSetOptionsParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class GetuiSetOptionsAcc extends GetuiBaseHttpAccessor<GetuiSetOptionsParams, FairyApiResult> {
    /**
     * The path is built once, when the class initialises, so every instance uses the same host
     * value.
     */
    private static final String urlPath =  ApiUrls.opHost + "/interface/setoptions";
    /**
     * Result type reference.
     */
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {
    };

    public GetuiSetOptionsAcc(GetuiSetOptionsParams params, MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
        super(urlPath, resultTypeRef, params, responseHandler);
    }
}
