/*
 * Sets up a request to the address-list path under ApiUrls.apiHost, sending FairyRequestParams and
 * reading CommonApiResult of RecieveAddr. The constructor forwards these settings with the handler
 * to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.RecieveAddr;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class ReciverAddrListAcc extends BaseHttpAccessor<FairyRequestParams, CommonApiResult<RecieveAddr>> {

    /**
     * True here, while the address-update accessor uses false, so listing and updating addresses
     * are flagged differently.
     */
    private final static boolean needLogin = true;
    private final static String urlPath = ApiUrls.apiHost + "/client/address/list";

    private static final TypeReference<CommonApiResult<RecieveAddr>> resultTypeRef =
            new TypeReference<CommonApiResult<RecieveAddr>>(){	};

    public ReciverAddrListAcc(FairyRequestParams params, MaimaiHttpResponseHandler<CommonApiResult<RecieveAddr>> handler) {
        super(urlPath, needLogin, resultTypeRef,params,handler);
    }
}
