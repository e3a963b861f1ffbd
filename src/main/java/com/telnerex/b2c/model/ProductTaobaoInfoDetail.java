/*
 * Nested detail of ProductTaobaoInfo holding a mobile-page price (price_wap) and a title, both
 * kept as strings by Jackson.
 */
package com.telnerex.b2c.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductTaobaoInfoDetail extends BaseModel {

	private static final long serialVersionUID = -4691972323147919862L;

	@JsonProperty("price_wap")
	private String priceWap;

	private String title;

	public String getPriceWap() {
		return priceWap;
	}

	public void setPriceWap(String priceWap) {
		this.priceWap = priceWap;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
