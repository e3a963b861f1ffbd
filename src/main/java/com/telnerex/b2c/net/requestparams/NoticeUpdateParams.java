package com.telnerex.b2c.net.requestparams;

/**
 * 更新通知状态参数
 */
public class NoticeUpdateParams extends BaseRequestParams {

    /**
     * 通知ID
     */
    private Integer id;

    /**
     * 通知状态
     */
    private Integer status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
