package com.telnerex.b2c.net.requestparams;

/**
 * 标签搜索参数
 */
public class LabelSearchParams extends BaseRequestParams {

    /**
     * 搜索关键字
     */
    private String title;

    /**
     * 当前页码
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
