package com.telnerex.b2c.net.requestparams;

/**
 * 订单列表参数
 */
public class OrderGetListParams extends BaseRequestParams {

    /**
     * 当前页码
     */
    private Integer page;

    /**
     * 订单状态
     */
    private Integer status;

    /**
     * 是否卖家（1 = 卖家，0 = 买家）
     */
    private Integer isSeller = 0;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsSeller() {
        return isSeller;
    }

    public void setIsSeller(Integer isSeller) {
        this.isSeller = isSeller;
    }
}
