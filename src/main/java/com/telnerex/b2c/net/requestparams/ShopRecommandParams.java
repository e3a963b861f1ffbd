/*
 * Holds two Integer counts for the shop recommendation request: ucount for user recommendations
 * and icount for item recommendations. Both stay null until set.
 */
package com.telnerex.b2c.net.requestparams;

/**
 * 获取商铺推荐接口参数
 * 
 */
public class ShopRecommandParams extends BaseRequestParams {
    
    /**
     * 用户推荐数
     */
    Integer ucount;
    
    /**
     * 商品推荐数
     */
    Integer icount;

    public Integer getUcount() {
        return ucount;
    }

    public void setUcount(Integer ucount) {
        this.ucount = ucount;
    }

    public Integer getIcount() {
        return icount;
    }

    public void setIcount(Integer icount) {
        this.icount = icount;
    }
}
