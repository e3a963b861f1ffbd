package com.telnerex.b2c.net.requestparams;

/**
 * 喜欢列表参数
 */
public class LikeListParams extends BaseRequestParams {

    /**
     * 数据ID
     */
    private Integer dataId;

    /**
     * 数据类型
     */
    private Integer dataType;

    /**
     * 页码，从1开始
     */
    private Integer page = 1;

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
