package com.telnerex.b2c.model;

/**
 * Result of an image upload.
 */
public class Image extends BaseModel {

	private static final long serialVersionUID = -3585374344899391301L;

	private String pic;

	private String smallPic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}
}
