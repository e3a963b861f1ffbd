/*
 * Holds a single Integer ucount for the hot-brand request; it stays null until set.
 */
package com.telnerex.b2c.net.requestparams;

/**
 *热门大牌 
 */
public class BannerShopTopParams1 extends BaseRequestParams {
    
    /**
     * 用户推荐数
     */
    Integer ucount;

    public Integer getUcount() {
        return ucount;
    }

    public void setUcount(Integer ucount) {
        this.ucount = ucount;
    }
    
    
    
}
