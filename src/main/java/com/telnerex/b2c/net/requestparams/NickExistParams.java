package com.telnerex.b2c.net.requestparams;

/**
 * 昵称检查参数
 */
public class NickExistParams extends BaseRequestParams {

    /**
     * 昵称
     */
    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
