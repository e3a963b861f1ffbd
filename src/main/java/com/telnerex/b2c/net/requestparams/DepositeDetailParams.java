package com.telnerex.b2c.net.requestparams;

/**
 * 提现详情参数
 */
public class DepositeDetailParams extends BaseRequestParams {

    /**
     * 提现记录ID
     */
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
