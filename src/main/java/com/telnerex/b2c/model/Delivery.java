package com.telnerex.b2c.model;

/**
 * Logistics trace result.
 */
public class Delivery extends BaseModel {

	private static final long serialVersionUID = -555766669742718283L;
}
