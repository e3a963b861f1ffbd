package com.telnerex.b2c.net.requestparams;

/**
 * 取消/确认订单参数
 */
public class OrderCancelParams extends BaseRequestParams {
}
