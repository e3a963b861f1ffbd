package com.telnerex.b2c.model;

/**
 * Result of the order update calls.
 */
public class OrderSimple extends BaseModel {

	private static final long serialVersionUID = -2867756145347988459L;
}
