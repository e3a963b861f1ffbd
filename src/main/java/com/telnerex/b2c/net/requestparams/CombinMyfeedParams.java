package com.telnerex.b2c.net.requestparams;

/**
 * 我的动态参数（用户ID用基类的 uid）
 */
public class CombinMyfeedParams extends BaseRequestParams {

    /**
     * 页码，从1开始
     */
    private Integer page = 1;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
