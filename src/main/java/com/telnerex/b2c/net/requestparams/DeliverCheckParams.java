package com.telnerex.b2c.net.requestparams;

/**
 * 物流跟踪参数
 */
public class DeliverCheckParams extends BaseRequestParams {
}
