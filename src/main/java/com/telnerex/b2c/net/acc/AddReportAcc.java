/*
 * Sends a report through the proxy path. The reply is a bare FairyApiResult with no payload type.
 * The caller builds it with ReportParams and a handler, then calls access(), which signs and posts
 * without a login check.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.ReportParams;
import com.telnerex.b2c.net.result.FairyApiResult;

/*
 * 举报接口
 */
public class AddReportAcc extends BaseHttpAccessor<ReportParams, FairyApiResult>{

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + ApiUrls.proxyPath + "/interface/api/report/report";
	private static final TypeReference<FairyApiResult> resultTypeRef = 
        new TypeReference<FairyApiResult>() {};

	public AddReportAcc(ReportParams reqParams,
			MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
