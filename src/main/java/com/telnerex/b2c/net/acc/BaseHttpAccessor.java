/*
 * Common base for endpoint accessors: subclasses fix only the URL, the login flag and the result
 * type. access() checks preconditions, signs the params with the user token or the shared key,
 * gives the handler the TypeReference to parse with, and posts synchronously or asynchronously.
 * getByCookie() instead sends a GET whose Cookie header carries the user id and token, and it does
 * not sign. Both paths change the params object in place.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.utils.MD5;
import com.telnerex.b2c.util.UserPrefs;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.HttpClientUtil;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.BaseRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class BaseHttpAccessor<ParamsType extends BaseRequestParams, ResultType extends BaseApiResult> {

	private String urlPath;
	private ParamsType reqParams;	
	private MaimaiHttpResponseHandler<ResultType> responseHandler;
	private TypeReference<ResultType> resultTypeRef;
	private boolean needLogin;
	/**
	 * Makes access() use postSync instead of post. It defaults to false, so requests are
	 * asynchronous unless setSync(true) is called first.
	 */
	private boolean isSync;

	
	public boolean isNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}
	
	public boolean isSync() {
		return isSync;
	}

	public void setSync(boolean sync) {
		this.isSync = sync;
	}

	public BaseHttpAccessor(String urlPath, boolean needLogin, TypeReference<ResultType> resultTypeRef,
			ParamsType reqParams, MaimaiHttpResponseHandler<ResultType> responseHandler) {
		super();
		this.urlPath = urlPath;
		this.reqParams = reqParams;
		this.responseHandler = responseHandler;
		this.resultTypeRef = resultTypeRef;
		this.needLogin = needLogin;
	}

	/**
	 * Signs with the stored user token only when both user id and token are non-empty, and
	 * otherwise with ApiUrls.signKey. sign_type records which of the two was used.
	 */
	protected void setSign() {
		String sign;
		if (StringUtils.isNotEmpty(UserPrefs.getUserId()) && StringUtils.isNotEmpty(UserPrefs.getUserToken())) {
			sign = genSign(reqParams.getParamsMap(), UserPrefs.getUserToken());
			reqParams.setSign_type(ApiUrls.tokenParamName);
		} else {
			sign = genSign(reqParams.getParamsMap(), ApiUrls.signKey);
			reqParams.setSign_type(ApiUrls.signMethodName);
		}
		
		reqParams.setSign(sign);
	}

	/**
	 * 发送请求
	 */
	public void access() {
		// An empty URL or null params returns silently, and the handler gets no callback at all.
		if (StringUtils.isEmpty(urlPath) || reqParams == null){
			return;
		}
		
		// When login is required but absent, the method redirects and calls only onFinish, so no
		// success or failure callback follows and nothing is sent.
		if (isNeedLogin() && !UserPrefs.isLoggedIn()){
			AppUtil.redirectToLogin();
			responseHandler.onFinish();
			return;
		}
		
		// Signing must come before the RequestParams is built from the params map, or sign and
		// sign_type would be missing from the request.
		setSign();
		RequestParams params = new RequestParams(reqParams.getParamsMap());
		responseHandler.setResultTypeRef(resultTypeRef);
		if(isSync){
			HttpClientUtil.postSync(urlPath, params, responseHandler);
		}else{
			HttpClientUtil.post(urlPath, params, responseHandler);
		}
	}
	/**
	 * 请求头部带Cookie 
	 */
	public void getByCookie() {
		if (StringUtils.isEmpty(urlPath) || reqParams == null){
			return;
		}
		
		if (isNeedLogin() && !UserPrefs.isLoggedIn()){
			AppUtil.redirectToLogin();
			responseHandler.onFinish();
			return;
		}
		// This path computes no signature. The uid param and the Cookie header identify the user.
		reqParams.setUid(UserPrefs.getUserId());
		RequestParams params = new RequestParams(reqParams.getParamsMap());
		responseHandler.setResultTypeRef(resultTypeRef);
		
		Header[] headers = new Header[1];
		String cookieString = getCookie() ;
		Header header = new BasicHeader("Cookie",cookieString);
		headers[0] = header;
		HttpClientUtil.getWithCookies(urlPath, params, headers, responseHandler);
	}
	

	/**
	 * Builds, for example, mm_uid=42;mm_token=abc;uid=42;token=abc, which repeats the id and token
	 * under two pairs of names.
	 */
	private String getCookie() {
		StringBuilder cookie = new StringBuilder("mm_uid=");
		cookie.append(UserPrefs.getUserId()).append(";mm_token=")
				.append(UserPrefs.getUserToken()).append(";uid=")
				.append(UserPrefs.getUserId()).append(";token=")
				.append(UserPrefs.getUserToken());
		return cookie.toString();
	}
	
	/**
	 * TreeMap sorts the keys. Empty values and the sign and sign_type keys are dropped, the rest
	 * are joined as k=v with &, and the MD5 hex is taken of the key followed by that string.
	 * Example: {b=2, a=1, c=} with key K hashes "Ka=1&b=2".
	 */
	private static String genSign(Map<String, String> params, String key) {
		Map<String, String> sParams = new TreeMap<String, String>(params);
		StringBuilder prestr = new StringBuilder();
		for (Map.Entry<String, String> entry : sParams.entrySet()) {
			if (StringUtils.isNotEmpty(entry.getValue()) && !entry.getKey().equals("sign") && !entry.getKey().equals("sign_type")) {
				if (prestr.length() != 0) {
					prestr.append("&");
				}
				prestr.append(String.format("%s=%s", entry.getKey(),
						entry.getValue()));
			}
		}

		String sign = MD5.hexdigest(key + prestr.toString());
		return sign;
	}
}
