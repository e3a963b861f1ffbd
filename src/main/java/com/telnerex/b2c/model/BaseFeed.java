/*
 * Abstract BaseModel subtype that feed entries extend; it declares no fields.
 */
package com.telnerex.b2c.model;

public abstract class BaseFeed extends BaseModel {

	private static final long serialVersionUID = -8861289427540574817L;
}
