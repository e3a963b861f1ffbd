/*
 * Gathers the Weibo identity, phone credentials and profile fields sent for login or registration
 * through Weibo. Four fields carry HttpParam names that differ from their Java names: weibo_id,
 * weibo_token, mobilenum and nick. avatar, passcode and password carry none.
 */
package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

/**
 * 登陆&注册
 */
public class WeiboRegistParams extends BaseRequestParams {
    
    private String avatar;
    
    @HttpParam("weibo_id")
    private String weiboUid;

    /**
     * This field is tagged weibo_token here but token in WeiboVerifyParams, so the same Weibo
     * token goes under a different name in each request.
     */
    @HttpParam("weibo_token")
    private String wbToken;

    @HttpParam("mobilenum")
    private String mobileNum;

    private String passcode;

    private String password;

    @HttpParam("nick")
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWeiboUid() {
        return weiboUid;
    }

    public void setWeiboUid(String weiboUid) {
        this.weiboUid = weiboUid;
    }

    public String getWbToken() {
        return wbToken;
    }

    public void setWbToken(String wbToken) {
        this.wbToken = wbToken;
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

}
