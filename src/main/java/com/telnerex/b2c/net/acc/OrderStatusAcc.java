/*
 * Sets up a request to the order-stat path under ApiUrls.apiHost, with no login flag, sending
 * OrderStatusParams. The constructor forwards path, flag, result type, parameters and handler to
 * BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.OrderStatusParams;
import com.telnerex.b2c.net.result.CommonApiResult;

import java.util.Map;

public class OrderStatusAcc extends BaseHttpAccessor<OrderStatusParams, CommonApiResult<Map<String, String>>> {

    private final static boolean needLogin = false;
    private final static String urlPath = ApiUrls.apiHost + "/client/order/stat";

    /**
     * The payload binds to a map of string keys to string values, so callers read entries by key
     * instead of through a model class.
     */
    private static final TypeReference<CommonApiResult<Map<String, String>>> resultTypeRef =
            new TypeReference<CommonApiResult<Map<String, String>>>(){	};

    public OrderStatusAcc(OrderStatusParams params, MaimaiHttpResponseHandler<CommonApiResult<Map<String, String>>> handler) {
        super(urlPath, needLogin, resultTypeRef, params, handler);
    }
}
