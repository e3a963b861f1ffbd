package com.telnerex.b2c.net.requestparams;

/**
 * 订单备注参数
 */
public class OrderRemarkParams extends BaseRequestParams {
}
