package com.telnerex.b2c.model;

import java.util.List;

/**
 * Recommended shop owner of the hot user list.
 */
public class ShopRecommenUser extends BaseModel {

	private static final long serialVersionUID = 2891186840267259069L;

	private List<FaverProduct> product;

	public List<FaverProduct> getProduct() {
		return product;
	}

	public void setProduct(List<FaverProduct> product) {
		this.product = product;
	}
}
