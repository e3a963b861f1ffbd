package com.telnerex.b2c.model;

/**
 * Video attached to a product.
 */
public class VideoInfo extends BaseModel {

	private static final long serialVersionUID = 2566241589677154561L;

	private long duration;

	private int height;

	private String imgUrl;

	private String url;

	private int width;

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
