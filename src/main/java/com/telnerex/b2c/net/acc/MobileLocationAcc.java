/*
 * Requests the client location mobile path on the API host with login required. It expects a
 * CommonApiResult of SinaLocation, a different model from the SinaGeo used by the convert
 * accessor. All request handling is inherited from BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.SinaLocation;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.MobileLocationParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 手机位置接口
 */
public class MobileLocationAcc extends BaseHttpAccessor<MobileLocationParams, CommonApiResult<SinaLocation>> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/client/location/mobile";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<SinaLocation>> resultTypeRef = new TypeReference<CommonApiResult<SinaLocation>>() {
    };

    /**
     * The handler's generic type must stay in step with resultTypeRef; changing one without the
     * other breaks compilation here.
     */
    public MobileLocationAcc(MobileLocationParams params, MaimaiHttpResponseHandler<CommonApiResult<SinaLocation>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
