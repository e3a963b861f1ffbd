package com.telnerex.b2c.net.requestparams;

/**
 * 取消订单/确认收货参数
 */
public class OrderCancelParams extends BaseRequestParams {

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
