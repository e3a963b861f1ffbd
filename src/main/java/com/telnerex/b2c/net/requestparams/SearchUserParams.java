package com.telnerex.b2c.net.requestparams;

/**
 * 用户搜索参数
 */
public class SearchUserParams extends BaseRequestParams {

    /**
     * 搜索关键字
     */
    private String keyword;

    /**
     * 当前页码
     */
    private Integer page = 1;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
