package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.RepayOrderParams;
import com.telnerex.b2c.net.result.RepayApiResult;

public class RepayAcc extends BaseHttpAccessor<RepayOrderParams, RepayApiResult> {

    private final static boolean needLogin = true;
    /**
     * Built on ApiUrls.mallHost, not apiBaseUrl like the other accessors, so changing the API
     * host does not move this path.
     */
    private final static String urlPath = ApiUrls.mallHost + "/aj/order/c/repay";

    /**
     * RepayApiResult takes no type arguments; the token still matches the base constructor's
     * signature.
     */
    private static final TypeReference<RepayApiResult> resultTypeRef =
            new TypeReference<RepayApiResult>(){	};

    public RepayAcc(RepayOrderParams params, MaimaiHttpResponseHandler<RepayApiResult> handler) {
        super(urlPath, needLogin, resultTypeRef,params,handler);
    }
}
