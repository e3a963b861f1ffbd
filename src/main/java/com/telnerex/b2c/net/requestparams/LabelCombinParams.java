package com.telnerex.b2c.net.requestparams;

/**
 * 标签聚合参数
 */
public class LabelCombinParams extends BaseRequestParams {
}
