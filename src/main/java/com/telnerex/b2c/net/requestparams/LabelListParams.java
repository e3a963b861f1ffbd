package com.telnerex.b2c.net.requestparams;

/**
 * 标签列表参数
 */
public class LabelListParams extends BaseRequestParams {

    /**
     * 是否热门（1 = 热门）
     */
    private Integer isHot;

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }
}
