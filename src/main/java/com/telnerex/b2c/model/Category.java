package com.telnerex.b2c.model;

/**
 * Product category.
 */
public class Category extends BaseModel {

	private static final long serialVersionUID = 3519368002499839986L;

	private String name;

	private String pid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
