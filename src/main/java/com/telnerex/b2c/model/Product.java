package com.telnerex.b2c.model;

/**
 * Result of product and picture create/update calls, and the product of a notice.
 */
public class Product extends BaseModel {

	private static final long serialVersionUID = -6794731072006701583L;

	private String cid;

	private String iid;

	private int type;

	private String url;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getIid() {
		return iid;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
