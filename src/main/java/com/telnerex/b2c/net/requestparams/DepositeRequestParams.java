package com.telnerex.b2c.net.requestparams;

/**
 * 提现记录列表参数
 */
public class DepositeRequestParams extends BaseRequestParams {

    /**
     * 起始时间
     */
    private String stime;

    /**
     * 截止时间
     */
    private String etime;

    /**
     * 当前页码
     */
    private Integer page;

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
