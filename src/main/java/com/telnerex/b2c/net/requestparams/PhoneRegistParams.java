package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

/**
 * 手机注册/绑定/重置密码参数
 */
public class PhoneRegistParams extends BaseRequestParams {

    /**
     * 头像
     */
    private String avatar;

    /**
     * 手机号码
     */
    @HttpParam("mobilenum")
    private String mobileNum;

    /**
     * 短信验证码
     */
    private String passcode;

    /**
     * 密码
     */
    private String password;

    /**
     * 昵称
     */
    @HttpParam("nick")
    private String nickName;

    /**
     * 第三方账号ID
     */
    private String bindId;

    /**
     * 第三方账号token
     */
    private String bindToken;

    /**
     * 第三方账号类型
     */
    private Integer bindType;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getBindToken() {
        return bindToken;
    }

    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
    }

    public Integer getBindType() {
        return bindType;
    }

    public void setBindType(Integer bindType) {
        this.bindType = bindType;
    }
}
