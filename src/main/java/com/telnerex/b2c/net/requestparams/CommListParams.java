package com.telnerex.b2c.net.requestparams;

/**
 * 在售商品列表参数
 */
public class CommListParams extends BaseRequestParams {

    /**
     * 当前页码
     */
    private Integer page;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
