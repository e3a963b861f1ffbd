package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

/**
 * 手机号是否已注册参数
 */
public class PhoneExistsParams extends BaseRequestParams {

    /**
     * 手机号码
     */
    @HttpParam("mobilenum")
    private String mobileNum;

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
