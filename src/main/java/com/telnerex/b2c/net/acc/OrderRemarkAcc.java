/*
 * Sets up a request to the order-remark path under ApiUrls.apiHost that takes OrderRemarkParams
 * and expects CommonApiResult of OrderSimple back. The constructor passes path, login flag, result
 * type, parameters and handler to BaseHttpAccessor.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.model.OrderSimple;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.OrderRemarkParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class OrderRemarkAcc extends BaseHttpAccessor<OrderRemarkParams, CommonApiResult<OrderSimple>> {

    /**
     * Set to false, unlike the order-list accessor, so this request is built without the login
     * requirement flag.
     */
    private final static boolean needLogin = false;
    private final static String urlPath = ApiUrls.apiHost + "/client/order/remark";

    private static final TypeReference<CommonApiResult<OrderSimple>> resultTypeRef =
            new TypeReference<CommonApiResult<OrderSimple>>(){	};

    public OrderRemarkAcc(OrderRemarkParams params, MaimaiHttpResponseHandler<CommonApiResult<OrderSimple>> handler) {
        super(urlPath, needLogin, resultTypeRef,params,handler);
    }
}
