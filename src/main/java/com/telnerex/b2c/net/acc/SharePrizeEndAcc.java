/*
 * Sends FairyRequestParams to the user prize share route under the proxy path with the login flag
 * set, expecting a plain FairyApiResult. The constructor just forwards its fixed path, flag and
 * type reference, with the caller's params and handler, to the base class.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class SharePrizeEndAcc extends
		BaseHttpAccessor<FairyRequestParams, FairyApiResult> {

	private static final boolean needLogin = true;
	private static final String urlPath = ApiUrls.apiHost + "/proxy/op/interface/api/userprize/share";
	private static final TypeReference<FairyApiResult> resultTypeRef = new TypeReference<FairyApiResult>() {
	};

	public SharePrizeEndAcc(
			FairyRequestParams reqParams,
			MaimaiHttpResponseHandler<FairyApiResult> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}

}
