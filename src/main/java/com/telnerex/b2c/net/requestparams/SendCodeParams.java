package com.telnerex.b2c.net.requestparams;

/**
 * 发送/校验短信验证码参数
 */
public class SendCodeParams extends BaseRequestParams {

    /**
     * 手机号码
     */
    private String mobilenum;

    /**
     * 短信验证码
     */
    private String passcode;

    public String getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(String mobilenum) {
        this.mobilenum = mobilenum;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }
}
