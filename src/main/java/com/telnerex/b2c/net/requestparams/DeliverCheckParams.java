package com.telnerex.b2c.net.requestparams;

/**
 * 物流跟踪参数
 */
public class DeliverCheckParams extends BaseRequestParams {

    /**
     * 订单ID
     */
    private Integer oid;

    public Integer getOid() {
        return oid;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }
}
