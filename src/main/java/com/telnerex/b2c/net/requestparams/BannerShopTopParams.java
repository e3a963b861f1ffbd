package com.telnerex.b2c.net.requestparams;

/**
 * 专题列表参数
 */
public class BannerShopTopParams extends BaseRequestParams {

    /**
     * 专题状态
     */
    private Integer status;

    /**
     * 当前页码
     */
    private Integer page = 1;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
