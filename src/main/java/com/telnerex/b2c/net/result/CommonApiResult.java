package com.telnerex.b2c.net.result;

/**
 * 带数据的接口返回结果，数据在 JSON 的 data 中。
 */
public class CommonApiResult<T> extends BaseApiResult {
    private static final long serialVersionUID = -5452899793875548087L;

    /**
     * 返回数据
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
