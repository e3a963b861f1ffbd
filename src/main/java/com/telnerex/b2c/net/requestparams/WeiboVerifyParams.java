/*
 * Holds the Weibo user id and access token that WeiboVerifyAcc and WeiboUnBindAcc send. The id is
 * tagged with the HttpParam name weibo_id and the token with token.
 */
package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

public class WeiboVerifyParams extends BaseRequestParams {
    
    @HttpParam("weibo_id")
    private String weiboUid;
    
    @HttpParam("token")
    private String wbToken;
    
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
}
