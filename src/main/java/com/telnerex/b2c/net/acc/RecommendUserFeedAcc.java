/*
 * Sends FairyRequestParams to the recommend user feed path with the login flag off and reads the
 * reply data as RecommendsDTO. Before handing off to the base access, it fills in a missing uid by
 * writing into the caller's own params object.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.RecommendsDTO;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

import org.apache.commons.lang3.StringUtils;

public class RecommendUserFeedAcc extends
		BaseHttpAccessor<FairyRequestParams, CommonApiResult<RecommendsDTO>> {
	/**
	 * Kept so access can read and patch the uid, so it must not be null when access runs.
	 */
	private FairyRequestParams reqParams;
	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + "/recommend/user/feed";
	private static final TypeReference<CommonApiResult<RecommendsDTO>> resultTypeRef = new TypeReference<CommonApiResult<RecommendsDTO>>() {
	};

	public RecommendUserFeedAcc(
			FairyRequestParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<RecommendsDTO>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
		this.reqParams = reqParams;
	}
	@Override
	public void access() {
		// StringUtils.isEmpty is true for both null and "", so either becomes "0", while a uid of
		// "42" is sent unchanged.
		if(StringUtils.isEmpty(reqParams.getUid())){
			reqParams.setUid("0");
		}
		super.access();
	}

}
