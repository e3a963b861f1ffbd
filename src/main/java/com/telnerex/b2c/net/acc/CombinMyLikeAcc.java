/*
 * Posts CombinMyListParams to combin/mylike and decodes a ListDataDTO of FaverProduct.
 * CombinMyListAcc takes the same params type but decodes a single FaverProduct, so the two
 * accessors need handlers of different result types.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CombinMyListParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class CombinMyLikeAcc extends BaseHttpAccessor<CombinMyListParams, CommonApiResult<ListDataDTO<FaverProduct>>> {

	private static final boolean needLogin = false;
	private static final String urlPath = ApiUrls.apiHost + "/combin/mylike";
	private static final TypeReference<CommonApiResult<ListDataDTO<FaverProduct>>> resultTypeRef = 
        new TypeReference<CommonApiResult<ListDataDTO<FaverProduct>>>() {};

	public CombinMyLikeAcc(CombinMyListParams reqParams,
			MaimaiHttpResponseHandler<CommonApiResult<ListDataDTO<FaverProduct>>> responseHandler) {
		super(urlPath, needLogin, resultTypeRef, reqParams, responseHandler);
	}
}
