package com.telnerex.b2c.net.requestparams;

/**
 * 订单状态统计参数
 */
public class OrderStatusParams extends BaseRequestParams {

    /**
     * 是否卖家（1 = 卖家，0 = 买家）
     */
    private Integer is_seller;

    /**
     * 订单状态
     */
    private Integer status;

    public Integer getIs_seller() {
        return is_seller;
    }

    public void setIs_seller(Integer is_seller) {
        this.is_seller = is_seller;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
