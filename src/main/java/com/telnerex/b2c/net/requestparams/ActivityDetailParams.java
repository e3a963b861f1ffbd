package com.telnerex.b2c.net.requestparams;

/**
 * 活动详情参数
 */
public class ActivityDetailParams extends BaseRequestParams {

    /**
     * 活动ID
     */
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
