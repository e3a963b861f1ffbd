/*
 * Calls the client location convert path on the API host with login required and reads the reply
 * as a CommonApiResult of SinaGeo. The class holds only constants; the constructor passes them,
 * with the caller's params and handler, to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.SinaGeo;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LocationConvertParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

/**
 * 地理信息转换接口
 */
public class LocationConvertAcc extends BaseHttpAccessor<LocationConvertParams, CommonApiResult<SinaGeo>> {

    /**
     * Whether the api needs authorization.
     */
    private static final boolean needLogin = true;

    /**
     * Url of this api.
     */
    private static final String urlPath = ApiUrls.apiHost + "/client/location/convert";

    /**
     * Result type reference.
     */
    private static final TypeReference<CommonApiResult<SinaGeo>> resultTypeRef = new TypeReference<CommonApiResult<SinaGeo>>() {
    };

    /**
     * The handler is typed to CommonApiResult of SinaGeo, matching resultTypeRef, so the compiler
     * checks that the caller's handler fits the parsed reply.
     */
    public LocationConvertAcc(LocationConvertParams params, MaimaiHttpResponseHandler<CommonApiResult<SinaGeo>> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, params, responseHandler);
    }
}
