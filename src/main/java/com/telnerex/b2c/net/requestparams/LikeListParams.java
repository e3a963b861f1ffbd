package com.telnerex.b2c.net.requestparams;

/**
 * 喜欢列表参数
 */
public class LikeListParams extends BaseRequestParams {
}
