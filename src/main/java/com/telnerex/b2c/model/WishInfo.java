package com.telnerex.b2c.model;

/**
 * Wish details of a wish paper.
 */
public class WishInfo extends BaseModel {

	private static final long serialVersionUID = 237881094631605750L;

	private String ctime;

	private String from_name;

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getFrom_name() {
		return from_name;
	}

	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}
}
