/*
 * Sets up a login-required request to the order-list path under ApiUrls.apiHost, reading the
 * response as CommonApiResult of OrderInfo. The constructor hands the path, login flag, result
 * type, caller's parameters and handler to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.OrderInfo;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.OrderGetListParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class OrderQueryAcc extends BaseHttpAccessor<OrderGetListParams, CommonApiResult<OrderInfo>> {

    private final static boolean needLogin = true;
    private final static String urlPath = ApiUrls.apiHost + "/client/order/list";

    /**
     * The empty anonymous subclass keeps the full generic type, which a plain Class object would
     * lose to erasure.
     */
    private static final TypeReference<CommonApiResult<OrderInfo>> resultTypeRef =
            new TypeReference<CommonApiResult<OrderInfo>>(){	};

    public OrderQueryAcc(OrderGetListParams params, MaimaiHttpResponseHandler<CommonApiResult<OrderInfo>> handler) {
        super(urlPath, needLogin, resultTypeRef,params,handler);
    }
}
