package com.telnerex.b2c.net.requestparams;

/**
 * 修改用户资料参数
 */
public class UpdateUserParams extends BaseRequestParams {

    /**
     * 昵称
     */
    private String nick;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 个人简介
     */
    private String description;

    /**
     * 性别代码
     */
    private String sex;

    /**
     * 店铺背景图
     */
    private String shopbg;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShopbg() {
        return shopbg;
    }

    public void setShopbg(String shopbg) {
        this.shopbg = shopbg;
    }
}
