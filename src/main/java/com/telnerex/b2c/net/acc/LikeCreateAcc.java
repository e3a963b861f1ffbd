/*
 * Creates a like on the API host as a login-required call returning FairyApiResult. It overrides
 * access to write a log line about the stored user token before handing over to the base
 * implementation.
 */
package com.telnerex.b2c.net.acc;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LikeCreateParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.UserPrefs;

public class LikeCreateAcc extends BaseHttpAccessor<LikeCreateParams, FairyApiResult> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/like/create";

    /**
     * Result type reference.
     */
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {
    };

    public LikeCreateAcc(LikeCreateParams params, MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }

    /**
     * The token is read from UserPrefs at the moment access is called, not when the accessor is
     * built, so the log shows the state at that moment.
     */
    @Override
    public void access() {
        // Only log whether a token is present, never its value.
        Log.e(LikeCreateAcc.class.getSimpleName(), "token=" + (UserPrefs.getUserToken() != null ? "set" : "null"));
        // Calling super keeps BaseHttpAccessor's access behaviour; without this line the override
        // would write the log and skip the base access entirely.
        super.access();
    }
}
