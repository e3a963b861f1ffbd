package com.telnerex.b2c.model;

/**
 * Login or registration result.
 */
public class Token extends BaseModel {

	private static final long serialVersionUID = 5490583298460934873L;

	private String id;

	private String token;

	private String uid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
