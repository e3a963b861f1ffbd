package com.telnerex.b2c.net.requestparams;

/**
 * 商品分发参数
 */
public class ProductDispatcherParams extends BaseRequestParams {

    /**
     * 商品ID
     */
    private String iid;

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }
}
