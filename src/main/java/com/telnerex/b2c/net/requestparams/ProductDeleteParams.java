/*
 * Holds the iids of the products to delete as a single string; it stays null until set.
 */
package com.telnerex.b2c.net.requestparams;

public class ProductDeleteParams extends BaseRequestParams {
    
    /**
     * 要删除的商品iid
     */
    private String iids;

    public String getIids() {
        return iids;
    }

    public void setIids(String iids) {
        this.iids = iids;
    }
    
}
