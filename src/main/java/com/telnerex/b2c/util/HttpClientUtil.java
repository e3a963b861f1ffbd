/*
 * Wraps three shared loopj HTTP clients: one for plain async GET and POST, one for requests
 * carrying a cookie header, and a blocking client for synchronous POST.
 */
package com.telnerex.b2c.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.Header;

public class HttpClientUtil {
	private static final AsyncHttpClient asyncClient = new AsyncHttpClient();
	private static final AsyncHttpClient authClient = new AsyncHttpClient();
	private static final SyncHttpClient syncClient = new SyncHttpClient();
	
	static {
		// 90000 ms is 90 seconds; the sync client keeps the library default.
		asyncClient.setTimeout(90000);
		authClient.setTimeout(90000);
	}
	
	public static void getWithCookies(String url, RequestParams params, Header[] cookies, AsyncHttpResponseHandler responseHandler){
		// cookies must hold at least one header; its value is added to the shared authClient, not
		// only to this request.
		authClient.addHeader("Cookie", cookies[0].getValue());
		authClient.get(null, url, cookies, params , responseHandler);
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		asyncClient.get(null, url, null, params, responseHandler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		asyncClient.post(null, url, params, responseHandler);
	}

	public static void postSync(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// Runs on the calling thread and blocks until done.
		syncClient.post(null, url, params, responseHandler);
	}
}
