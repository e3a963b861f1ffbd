package com.telnerex.b2c.model;

/**
 * Product label.
 */
public class Label extends BaseModel {

	private static final long serialVersionUID = -7700031165285385744L;

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
