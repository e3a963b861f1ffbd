package com.telnerex.b2c.net.requestparams;

/**
 * 心愿单参数
 */
public class WishPaperParams extends BaseRequestParams {

    /**
     * 页码，从1开始
     */
    private Integer page;

    /**
     * 每页条数
     */
    private Integer num;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
