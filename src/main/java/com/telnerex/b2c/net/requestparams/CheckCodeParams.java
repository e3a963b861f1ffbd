package com.telnerex.b2c.net.requestparams;

/**
 * 校验码参数
 */
public class CheckCodeParams extends BaseRequestParams {
}
