package com.telnerex.b2c.model;

/**
 * One playable format of a video.
 */
public class VideoUrl extends BaseModel {

	private static final long serialVersionUID = -3481573065865116670L;

	private String formatName;

	private String formatUrl;

	public String getFormatName() {
		return formatName;
	}

	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}

	public String getFormatUrl() {
		return formatUrl;
	}

	public void setFormatUrl(String formatUrl) {
		this.formatUrl = formatUrl;
	}
}
