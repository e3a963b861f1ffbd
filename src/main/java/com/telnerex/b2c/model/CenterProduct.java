package com.telnerex.b2c.model;

/**
 * Item of the seller's product list.
 */
public class CenterProduct extends BaseModel {

	private static final long serialVersionUID = -681997559383706360L;

	private String itemid;

	private String type;

	private String title;

	private String price;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
