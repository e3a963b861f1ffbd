package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

/**
 * 微博用户信息参数（微博用户ID用基类的 uid）
 */
public class WbUserInfoParams extends BaseRequestParams {

    /**
     * 微博 access token
     */
    @HttpParam("access_token")
    private String accessToken;

    /**
     * 微博应用 key
     */
    private String source;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
