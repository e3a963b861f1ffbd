package com.telnerex.b2c.model;

/**
 * User level.
 */
public class UserLevel extends BaseModel {

	private static final long serialVersionUID = -6621830536258275376L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
