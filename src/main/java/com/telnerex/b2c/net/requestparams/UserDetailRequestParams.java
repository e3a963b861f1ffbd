/*
 * Looks up user home-page info by any of three lists: user ids, mobile numbers or Weibo ids. Each
 * list is a single string, so callers join values with commas themselves, for example "12,34".
 */
package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

/**
 * @brief 获取用户主页信息请求参数
 */
public class UserDetailRequestParams extends BaseRequestParams {

    /**
     * 多个ID用逗号,分开
     */
    private String ids;

    /**
     * 多个手机用逗号,分开
     */
    private String mobilenums;

    /**
     * 多个微博用逗号,分开
     */
    @HttpParam("weibo_ids")
    private String weiboIds;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getMobilenums() {
        return mobilenums;
    }

    public void setMobilenums(String mobilenums) {
        this.mobilenums = mobilenums;
    }

    public String getWeiboIds() {
        return weiboIds;
    }

    /**
     * Only weiboIds carries an HttpParam name, weibo_ids; ids and mobilenums have no annotation.
     */
    public void setWeiboIds(String weiboIds) {
        this.weiboIds = weiboIds;
    }
}
