/*
 * Defines the error codes the client knows, each pairing an int code with a Chinese display
 * message. At class load the static block copies every constant's code and message into a shared
 * SparseArray. getErrorMsg then answers by code through that array. code2ErrorCode instead scans
 * the constants and falls back to UNKNOWN.
 */
package com.telnerex.b2c.net.result;

import android.util.SparseArray;

public enum ErrorCode {
    ILLEGAL_JSON(-2, "非法返回"),
    UNKNOWN(-1, "网络异常"),

    USER_NOT_EXIST(10001, "用户不存在"),
    INVALID_PASSWORD(10002, "密码错误"),
    ILLEGAL_PHONE(10004, "手机号码非法"),
    TOKEN_ERROR(10008, "TOKEN错误"),
    USER_NOT_ACITVE(10036, "账号未激活"),

    SUCCESS(100000, "成功"),
    SYSTEM_ERROR(100001, "系统错误"),
    MISS_PARAMS(100002, "需要必选参数"),
    INVALID_PARAMS(100003, "参数格式错误"),
    SIGN_ERROR(100004, "签名错误"),

    FAILED(220001, "操作失败"),

    INVALID_SIGN(220004, "验证签名失败");

    /**
     * Keyed by int code and filled once in the static block below; a code with no constant, such
     * as 12345, has no entry.
     */
    private static SparseArray<String> code2MsgMap = new SparseArray<>();
    int errCode;
    String msg;

    static {
        for (ErrorCode code : values()) {
            code2MsgMap.put(code.getCode(), code.getMsg());
        }
    }

    public int getCode() {
        return errCode;
    }

    public void setCode(int code) {
        this.errCode = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    ErrorCode(int code, String msg) {
        this.errCode = code;
        this.msg = msg;
    }

    /**
     * Returns null for a code that has no constant, e.g. getErrorMsg(12345).
     */
    public static String getErrorMsg(int code) {
        return code2MsgMap.get(code);
    }

    public static String getErrorMsg(ErrorCode errCode) {
        return code2MsgMap.get(errCode.getCode());
    }

    /**
     * Linear scan of values(); unlike getErrorMsg, an unlisted code such as 12345 yields UNKNOWN
     * rather than null.
     */
    public static ErrorCode code2ErrorCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.getCode() == code) {
                return errorCode;
            }
        }
        return ErrorCode.UNKNOWN;
    }
}
