package com.telnerex.b2c.net.requestparams;

/**
 * 微博好友列表参数
 */
public class WeiboFriendsParams extends BaseRequestParams {
}
