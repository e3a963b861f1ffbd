/*
 * Product link and price record bound from JSON by Jackson, mapping out_url, out_iid, isv_code and
 * taoke_url onto camelCase fields. Each value is kept as a string, so no number or URL parsing
 * happens during binding.
 */
package com.telnerex.b2c.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductDispatcherInfo extends BaseModel {

	private static final long serialVersionUID = 6725442089769883081L;

	@JsonProperty("out_url")
	private String outUrl;

	@JsonProperty("out_iid")
	private String outIid;

	@JsonProperty("isv_code")
	private String isvCode;

	/**
	 * No annotation, so Jackson binds the key price; the value stays text and any arithmetic must
	 * parse it first.
	 */
	private String price;
	
	@JsonProperty("taoke_url")
	private String taokeUrl;

	public String getOutUrl() {
		return outUrl;
	}

	public void setOutUrl(String outUrl) {
		this.outUrl = outUrl;
	}

	public String getOutIid() {
		return outIid;
	}

	public void setOutIid(String outIid) {
		this.outIid = outIid;
	}

	public String getIsvCode() {
		return isvCode;
	}

	public void setIsvCode(String isvCode) {
		this.isvCode = isvCode;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTaokeUrl() {
		return taokeUrl;
	}

	public void setTaokeUrl(String taokeUrl) {
		this.taokeUrl = taokeUrl;
	}

}
