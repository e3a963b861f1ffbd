package com.telnerex.b2c.model;

/**
 * Item of the shop topic list.
 */
public class Shops extends BaseModel {

	private static final long serialVersionUID = -8593750614982522554L;
}
