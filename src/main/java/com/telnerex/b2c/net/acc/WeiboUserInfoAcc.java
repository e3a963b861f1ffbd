/*
 * Fetches a user's profile straight from the Weibo users/show endpoint, not the app's own API
 * host. The constructor keeps its own references to the params and handler because access()
 * replaces the base request path. It clears the app's signing fields, builds a loopj RequestParams
 * from the params map, sets the WbDetailInfo type reference on the handler, and issues a GET.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.telnerex.b2c.model.WbDetailInfo;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WbUserInfoParams;
import com.telnerex.b2c.util.HttpClientUtil;

import org.apache.commons.lang3.StringUtils;

// API:https://api.weibo.com/2/users/show.json
public class WeiboUserInfoAcc extends BaseHttpAccessor<WbUserInfoParams, WbDetailInfo> {

    private static final boolean needLogin = false;
    private static final String urlPath = "https://api.weibo.com/2/users/show.json";
    private static final TypeReference<WbDetailInfo> resultTypeRef = new TypeReference<WbDetailInfo>() {};

    private WbUserInfoParams reqParams;
    private MaimaiHttpResponseHandler<WbDetailInfo> responseHandler;

    public WeiboUserInfoAcc(WbUserInfoParams reqParams, MaimaiHttpResponseHandler<WbDetailInfo> responseHandler) {
        super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
        this.reqParams = reqParams;
        this.responseHandler = responseHandler;
    }

    @Override
    public void access() {
        // urlPath is a non-empty constant, so only a null reqParams stops the request here, and
        // the handler is then never called.
        if (StringUtils.isEmpty(urlPath) || reqParams == null)
            return;

        // 直接请求微博接口，不带本站的签名参数
        reqParams.setViewerUid(null);
        reqParams.setSign_type(null);
        reqParams.setSign(null);
        RequestParams params = new RequestParams(reqParams.getParamsMap());

        // This must be set before the GET, because the handler's onSuccess parses the response
        // body with this reference.
        responseHandler.setResultTypeRef(resultTypeRef);

        System.out.println("kkkk urlPath:" + urlPath);
        HttpClientUtil.get(urlPath, params, responseHandler);
    }
}
