package com.telnerex.b2c.net.requestparams;

/**
 * 我的发布/喜欢列表参数
 */
public class CombinMyListParams extends BaseRequestParams {

    /**
     * 类型
     */
    private Integer type;

    /**
     * 当前页码
     */
    private Integer page = 1;

    /**
     * 每页条数
     */
    private Integer num;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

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
