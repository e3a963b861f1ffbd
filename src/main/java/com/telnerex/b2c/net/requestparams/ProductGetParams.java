package com.telnerex.b2c.net.requestparams;

/**
 * 商品详情参数
 */
public class ProductGetParams extends BaseRequestParams {

    /**
     * 商品ID
     */
    private Integer id;

    /**
     * 商品类型
     */
    private Integer type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
