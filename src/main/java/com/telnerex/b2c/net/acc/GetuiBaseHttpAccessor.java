/*
 * Sends a signed form POST without BaseHttpAccessor. access() takes the params map, adds a "sign"
 * entry from genSign, gives the handler the result TypeReference for decoding, and posts through
 * HttpClientUtil synchronously or asynchronously depending on isSync. The sign is an MD5 hex
 * digest of the entries sorted by key, joined as key=value with &, with SIGN_KEY appended.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.utils.MD5;
import com.telnerex.b2c.util.HttpClientUtil;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.BaseRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class GetuiBaseHttpAccessor<ParamsType extends BaseRequestParams, ResultType extends BaseApiResult> {

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean isSync) {
        this.isSync = isSync;
    }

    /**
     * 签名用key
     */
    public final static String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * url地址
     */
    private String urlPath;

    /**
     * 请求参数
     */
    private ParamsType reqParams;

    /**
     * 应答响应处理器
     */
    private MaimaiHttpResponseHandler<ResultType> responseHandler;

    private TypeReference<ResultType> resultTypeRef;

    /**
     * Defaults to false, so requests are asynchronous unless setSync(true) is called before
     * access().
     */
    private boolean isSync;

    /**
     * 构造函数：初始化请求url、结果类型、请求参数、应答处理器等信息
     */
    public GetuiBaseHttpAccessor(String urlPath, TypeReference<ResultType> resultTypeRef, ParamsType reqParams, MaimaiHttpResponseHandler<ResultType> responseHandler) {
        this.urlPath = urlPath;
        this.reqParams = reqParams;
        this.responseHandler = responseHandler;
        this.resultTypeRef = resultTypeRef;
    }

    public void access() {
        // With an empty url or null params nothing is sent and the handler is never called back;
        // responseHandler must be non-null otherwise.
        if (!StringUtils.isEmpty(urlPath) && reqParams != null) {
            Map<String, String> reqParamMap = reqParams.getParamsMap();
            // The digest is taken before "sign" is written, so it covers the other entries; an
            // existing "sign" entry would be included and then overwritten.
            reqParamMap.put("sign", genSign(reqParamMap));
            RequestParams params = new RequestParams(reqParamMap);
            // Do the request
            responseHandler.setResultTypeRef(resultTypeRef);
            if (isSync) {
                HttpClientUtil.postSync(urlPath, params, responseHandler);
            } else {
                HttpClientUtil.post(urlPath, params, responseHandler);
            }
        }
    }

    private String genSign(Map<String, String> reqMap) {
        StringBuilder builder = new StringBuilder();
        // Keys sort in natural String order, so {uid=7, app=x} becomes "app=x&uid=7"; a null key
        // makes TreeMap throw.
        TreeMap<String, String> fullSortMap = new TreeMap<String, String>(reqMap);
        for (Map.Entry<String, String> entry : fullSortMap.entrySet()) {
            if (builder.length() != 0) {
                builder.append("&");
            }
            // A null value is formatted as the text "null", and values are not URL-encoded before
            // signing.
            builder.append(String.format("%s=%s", entry.getKey(), entry.getValue()));
        }
        String baseStr = builder.toString();
        String sign = baseStr + SIGN_KEY;
        // An empty map still yields a digest, taken over SIGN_KEY alone.
        return MD5.hexdigest(sign);
    }

}
