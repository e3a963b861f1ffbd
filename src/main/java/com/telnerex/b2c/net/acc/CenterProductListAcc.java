/*
 * Requests the product list at /client/product/mlist through BaseHttpAccessor, with needLogin set
 * to true, unlike the address-create, address-delete and order accessors. The caller's
 * CommListParams and handler go to the superclass, and the reply decodes as CommonApiResult
 * wrapping a ListDataDTO of CenterProduct.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.CenterProduct;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CommListParams;
import com.telnerex.b2c.net.result.CommonApiResult;

public class CenterProductListAcc extends BaseHttpAccessor<CommListParams, CommonApiResult<ListDataDTO<CenterProduct>>> {

	private final static boolean needLogin = true;
	private final static String urlPath = ApiUrls.apiHost + "/client/product/mlist";
	/**
	 * The anonymous subclass keeps this three-level generic type available at runtime despite
	 * erasure.
	 */
	private final static TypeReference<CommonApiResult<ListDataDTO<CenterProduct>>> resultTypeRef = new TypeReference<CommonApiResult<ListDataDTO<CenterProduct>>>(){};
	
	public CenterProductListAcc(CommListParams centerProductListParam, MaimaiHttpResponseHandler<CommonApiResult<ListDataDTO<CenterProduct>>> httpHandler) {
		super(urlPath, needLogin, resultTypeRef, centerProductListParam, httpHandler);
	}

}
