package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

/**
 * 手机号登录参数
 */
public class PhoneVerifyParams extends BaseRequestParams {

    /**
     * 手机号码
     */
    @HttpParam("mobilenum")
    private String mobileNum;

    /**
     * 密码
     */
    private String password;

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
