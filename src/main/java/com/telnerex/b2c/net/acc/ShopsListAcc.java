/*
 * Sends GetShopsParams to the topic list path with the login flag set and reads the reply data as
 * a ListDataDTO of Shops. The type reference, not the path, decides that the items are parsed as
 * Shops, and the base class carries out the call.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Shops;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.GetShopsParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

public class ShopsListAcc extends
		BaseHttpAccessor<GetShopsParams, CommonApiResult<ListDataDTO<Shops>>> {
	private static final boolean needLogin = true;
	private static final String urlPath = ApiUrls.apiHost + "/topic/list";
	private static final TypeReference<CommonApiResult<ListDataDTO<Shops>>> resultTypeRef = new TypeReference<CommonApiResult<ListDataDTO<Shops>>>() {
	};

	public ShopsListAcc(GetShopsParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<ListDataDTO<Shops>>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}

}
