package com.telnerex.b2c.model;

/**
 * Weibo friend.
 */
public class WeiboUser extends BaseModel {

	private static final long serialVersionUID = -4209398887943494138L;
}
