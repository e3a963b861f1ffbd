package com.telnerex.b2c.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telnerex.b2c.net.result.BaseApiResult;

/**
 * Weibo users/show result.
 */
public class WbDetailInfo extends BaseApiResult {

	private static final long serialVersionUID = 8088754975069548936L;

	@JsonProperty("avatar_large")
	private String avatar;

	@JsonProperty("screen_name")
	private String nick;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
