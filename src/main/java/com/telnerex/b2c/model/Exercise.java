package com.telnerex.b2c.model;

/**
 * Promotion shown in the exercise dialog.
 */
public class Exercise extends BaseModel {

	private static final long serialVersionUID = 4009084429990915082L;

	private String image;

	private String link;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
