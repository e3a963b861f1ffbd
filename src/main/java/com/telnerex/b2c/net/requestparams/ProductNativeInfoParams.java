package com.telnerex.b2c.net.requestparams;

/**
 * 商品详情参数
 */
public class ProductNativeInfoParams extends BaseRequestParams {

    /**
     * 商品ID
     */
    private Integer id;

    /**
     * 商品类型
     */
    private Integer type;

    /**
     * 当前用户ID
     */
    private Integer userId;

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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
