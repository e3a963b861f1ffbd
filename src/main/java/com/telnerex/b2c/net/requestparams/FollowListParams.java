/*
 * Parameters for a paged friend list: a bound Weibo id and token, a phonebook string, a friend
 * type, a user id and paging. page and pageSize start at 1 and 20 rather than null, so a caller
 * only needs to set them to move past the first page.
 */
package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

/**
 * 好友关注参数
 */
public class FollowListParams extends BaseRequestParams {

    /**
     * 绑定的微博id
     */
    Integer weiboid;

    /**
     * 绑定的微博token
     */
    String wbtoken;

    /**
     * 手机通讯录号码
     */
    String phonebook;

    /**
     * 好友分类
     */
    private Integer type;

    /**
     * 用户ID
     */
    @HttpParam("follow_uid")
    private Integer wmUid;

    /**
     * 当前页码
     */
    private Integer page = 1;

    /**
     * 每页包含的条数
     */
    @HttpParam("pagsize")
    private Integer pageSize = 20;

    public Integer getWeiboid() {
        return weiboid;
    }

    /**
     * weiboid is an Integer here, while WorCfriendListParams keeps its Weibo id as a Long.
     */
    public void setWeiboid(Integer weiboid) {
        this.weiboid = weiboid;
    }

    public String getWbtoken() {
        return wbtoken;
    }

    public void setWbtoken(String wbtoken) {
        this.wbtoken = wbtoken;
    }

    public String getPhonebook() {
        return phonebook;
    }

    public void setPhonebook(String phonebook) {
        this.phonebook = phonebook;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getWmUid() {
        return wmUid;
    }

    /**
     * wmUid is tagged follow_uid here, while WorCfriendListParams tags its wmUid as wm_uid.
     */
    public void setWmUid(Integer wmUid) {
        this.wmUid = wmUid;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * pageSize is tagged pagsize here, while WorCfriendListParams tags it pagesize.
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

}
