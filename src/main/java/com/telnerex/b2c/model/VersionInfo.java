package com.telnerex.b2c.model;

/**
 * Latest app version.
 */
public class VersionInfo extends BaseModel {

	private static final long serialVersionUID = 7949684438419747782L;

	private String url;

	private String version;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
