package com.telnerex.b2c.net.result;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 接口返回结果基类：返回码与返回信息。
 */
public class BaseApiResult implements Serializable {
    private static final long serialVersionUID = 3258679905860438602L;

    /**
     * 返回码
     */
    private int code;

    /**
     * 返回信息
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * True when code is ErrorCode.SUCCESS (100000). Derived, so not a JSON property.
     */
    @JsonIgnore
    public boolean isSuccess() {
        return code == ErrorCode.SUCCESS.getCode();
    }
}
