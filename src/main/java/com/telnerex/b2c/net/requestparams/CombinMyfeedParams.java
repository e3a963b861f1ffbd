package com.telnerex.b2c.net.requestparams;

/**
 * 我的动态参数（用户ID用基类的 uid）
 */
public class CombinMyfeedParams extends BaseRequestParams {
}
