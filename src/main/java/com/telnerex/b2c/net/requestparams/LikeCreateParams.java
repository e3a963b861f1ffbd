package com.telnerex.b2c.net.requestparams;

/**
 * 喜欢/心愿参数（添加、取消共用）
 */
public class LikeCreateParams extends BaseRequestParams {

    /**
     * 数据ID
     */
    private Integer dataId;

    /**
     * 数据类型
     */
    private Integer dataType;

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
}
