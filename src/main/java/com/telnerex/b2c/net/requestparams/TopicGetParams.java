package com.telnerex.b2c.net.requestparams;

/**
 * 专题商品列表参数
 */
public class TopicGetParams extends BaseRequestParams {
}
