/*
 * Product record bound by Jackson that pairs an external link and item id with a platform code and
 * a nested detail object. ProductTaobaoInfoDetail holds the price and title.
 */
package com.telnerex.b2c.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductTaobaoInfo extends BaseModel {

	private static final long serialVersionUID = 6725442089769883081L;

	@JsonProperty("out_url")
	private String outUrl;

	@JsonProperty("out_iid")
	private String outIid;

	/**
	 * Primitive, so a missing platform_type key leaves 0.
	 */
	@JsonProperty("platform_type")
	private int platformType;

	/**
	 * Bound from the detail key; null when the response omits it.
	 */
	private ProductTaobaoInfoDetail detail;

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

	public int getPlatformType() {
		return platformType;
	}

	public void setPlatformType(int platformType) {
		this.platformType = platformType;
	}

	public ProductTaobaoInfoDetail getDetail() {
		return detail;
	}

	public void setDetail(ProductTaobaoInfoDetail detail) {
		this.detail = detail;
	}

}
