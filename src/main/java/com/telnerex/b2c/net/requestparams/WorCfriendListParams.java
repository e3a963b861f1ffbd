/*
 * Has the same fields as FollowListParams for a paged friend list, but with different types and
 * parameter names. weiboid is a Long tagged weibo_id, wmUid is tagged wm_uid, and pageSize is
 * tagged pagesize. page and pageSize start at 1 and 20.
 */
package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

/**
 * 好友关注参数
 */
public class WorCfriendListParams extends BaseRequestParams {

    /**
     * 绑定的微博id
     */
    @HttpParam("weibo_id")
    private Long weiboid;

    /**
     * 绑定的微博token
     */
    private String wbtoken;

    /**
     * 手机通讯录号码
     */
    private String phonebook;

    /**
     * 好友分类
     */
    private Integer type;

    /**
     * 用户ID
     */
    @HttpParam("wm_uid")
    private Integer wmUid;

    /**
     * 当前页码
     */
    private Integer page = 1;

    /**
     * 每页包含的条数
     */
    @HttpParam("pagesize")
    private Integer pageSize = 20;

    public Long getWeiboid() {
        return weiboid;
    }

    /**
     * A Long holds Weibo ids above 2147483647, the Integer limit, which the Integer weiboid in
     * FollowListParams cannot hold.
     */
    public void setWeiboid(Long weiboid) {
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

    public void setWmUid(Integer wmUid) {
        this.wmUid = wmUid;
    }

    public Integer getPage() {
        return page;
    }

    /**
     * Setting page or pageSize to null through these setters replaces the defaults of 1 and 20.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

}
