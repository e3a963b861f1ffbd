package com.telnerex.b2c.net.requestparams;

/**
 * 创建通知参数
 */
public class NoticeCreateParams extends BaseRequestParams {
}
