package com.telnerex.b2c.net.requestparams;

/**
 * 商品分享参数
 */
public class ProductShareParams extends BaseRequestParams {

    /**
     * 商品ID
     */
    private Integer iid;

    /**
     * 商品类型
     */
    private Integer type;

    public Integer getIid() {
        return iid;
    }

    public void setIid(Integer iid) {
        this.iid = iid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
