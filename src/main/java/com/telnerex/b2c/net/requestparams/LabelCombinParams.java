package com.telnerex.b2c.net.requestparams;

/**
 * 标签聚合参数
 */
public class LabelCombinParams extends BaseRequestParams {

    /**
     * 标签名
     */
    private String title;

    /**
     * 页码，从1开始
     */
    private Integer page = 1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
