package com.telnerex.b2c.model;

/**
 * Mobile location result.
 */
public class SinaLocation extends BaseModel {

	private static final long serialVersionUID = 197223511652065050L;

	private SinaLocAddress address;

	public SinaLocAddress getAddress() {
		return address;
	}

	public void setAddress(SinaLocAddress address) {
		this.address = address;
	}
}
