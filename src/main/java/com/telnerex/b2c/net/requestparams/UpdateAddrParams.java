package com.telnerex.b2c.net.requestparams;

/**
 * 修改收货地址参数
 */
public class UpdateAddrParams extends AddAddrParams {

    /**
     * 地址ID
     */
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
