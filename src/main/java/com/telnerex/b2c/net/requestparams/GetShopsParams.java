package com.telnerex.b2c.net.requestparams;

/**
 * 专题店铺列表参数
 */
public class GetShopsParams extends BaseRequestParams {
}
