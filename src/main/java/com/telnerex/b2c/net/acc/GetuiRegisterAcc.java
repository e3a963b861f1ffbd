/*
 * Registers through the /interface/register endpoint on ApiUrls.opHost via the signing
 * GetuiBaseHttpAccessor instead of BaseHttpAccessor, so the request carries a sign field and no
 * login flag is passed; the reply is read as a FairyApiResult.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.GetuiRegisterParams;
import com.telnerex.b2c.net.result.FairyApiResult;

public class GetuiRegisterAcc extends GetuiBaseHttpAccessor<GetuiRegisterParams, FairyApiResult> {

    // 注册结果
    private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>(){};
    // url地址
    private final static String urlPath = ApiUrls.opHost + "/interface/register";

    public GetuiRegisterAcc(GetuiRegisterParams reqParams, MaimaiHttpResponseHandler<FairyApiResult> handler) {
        super(urlPath,resultTypeRef, reqParams, handler);
    }
}
