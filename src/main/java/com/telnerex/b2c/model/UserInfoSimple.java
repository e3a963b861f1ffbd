/*
 * Minimal user profile of certification name, nickname and shop logo. With no Jackson annotations,
 * bound names come from the getters, so certify_name keeps its underscore as the property name.
 */
package com.telnerex.b2c.model;

public class UserInfoSimple extends BaseModel {
	private static final long serialVersionUID = -2569315715681962199L;
	private String certify_name;
	private String nickname;
	private String shoplogo;

	public String getCertify_name() {
		return certify_name;
	}

	public void setCertify_name(String certify_name) {
		this.certify_name = certify_name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getShoplogo() {
		return shoplogo;
	}

	public void setShoplogo(String shoplogo) {
		this.shoplogo = shoplogo;
	}

}
