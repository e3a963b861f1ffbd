package com.telnerex.b2c.net.requestparams;

/**
 * 通知详情参数
 */
public class NoticeGetParams extends BaseRequestParams {
}
