/*
 * Fetches the product list of a topic from the client cfg topic product list path with needLogin
 * false, and decodes the payload as CommonApiResult<List<Product>>.
 */
package com.telnerex.b2c.net.acc;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.model.Product;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.TopicGetParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;

import java.util.List;

public class ProductTopicAcc extends BaseHttpAccessor<TopicGetParams, CommonApiResult<List<Product>>> {
    // constant define
    private static final boolean needLogin = false;
    private static final String urlPath = ApiUrls.apiHost + "/client/cfg/topic/product/list";
    /**
     * A nested generic such as List<Product> needs a TypeReference, because a plain Class object
     * could only name List and would lose the Product element type.
     */
    private static final TypeReference<CommonApiResult<List<Product>>> resultTypeRef = new TypeReference<CommonApiResult<List<Product>>>() {};
    // constant define end

    public ProductTopicAcc(TopicGetParams param , MaimaiHttpResponseHandler<CommonApiResult<List<Product>>> handler) {
        super(urlPath, needLogin, resultTypeRef, param, handler);
    }
}
