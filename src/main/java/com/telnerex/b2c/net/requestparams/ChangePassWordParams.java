package com.telnerex.b2c.net.requestparams;

/**
 * 修改密码参数
 */
public class ChangePassWordParams extends BaseRequestParams {

    /**
     * 原密码
     */
    private String oldPass;

    /**
     * 新密码
     */
    private String newPass;

    public String getOldPass() {
        return oldPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }
}
