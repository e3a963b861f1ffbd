/*
 * Abstract Serializable root that the model classes extend, adding no state of its own.
 */
package com.telnerex.b2c.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

	private static final long serialVersionUID = -3895055403775905181L;

}
