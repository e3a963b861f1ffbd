package com.telnerex.b2c.model;

/**
 * Stock keeping unit entered when creating a product.
 */
public class Sku extends BaseModel {

	private static final long serialVersionUID = -1172700795133365369L;

	private String price;

	private String stock;

	private String type;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
