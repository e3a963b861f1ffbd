package com.telnerex.b2c.net.requestparams;

/**
 * 心愿单参数
 */
public class WishPaperParams extends BaseRequestParams {
}
