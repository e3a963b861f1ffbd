/*
 * Holds a product purchase link, kept as taobaoUrl in code and tagged with the HttpParam name url.
 */
package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

public class ProductTInfoParams extends BaseRequestParams {
    /**
     * 商品购买链接
     */
    @HttpParam(value = "url")
    private String taobaoUrl;

    public String getTaobaoUrl() {
        return taobaoUrl;
    }

    public void setTaobaoUrl(String taobaoUrl) {
        this.taobaoUrl = taobaoUrl;
    }
    
}
