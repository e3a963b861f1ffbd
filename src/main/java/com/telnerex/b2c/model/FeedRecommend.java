/*
 * Feed entry describing a recommended user, bound from JSON by Jackson. Its annotations map
 * snake_case keys such as nick, weiboid and follow_status onto camelCase fields, and product nests
 * a list of FaverProduct items. toUser copies the profile fields into a new User, so callers can
 * treat a recommendation like any other user.
 */
package com.telnerex.b2c.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FeedRecommend extends BaseFeed {
	private static final long serialVersionUID = -4991422500678059949L;

	private Integer id;

	private String avatar;

	@JsonProperty("nick")
	private String nickName;

	@JsonProperty("weiboid")
	private long weiboId;

	private String description;

	@JsonProperty("product")
	private List<FaverProduct> productList;

	/**
	 * Primitive, so a follow_status key missing from the JSON leaves 0.
	 */
	@JsonProperty("follow_status")
	private int followStatus;

	@JsonProperty("certify_name")
	private String certifyName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public long getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(long weiboId) {
		this.weiboId = weiboId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<FaverProduct> getProductList() {
		return productList;
	}

	public void setProductList(List<FaverProduct> productList) {
		this.productList = productList;
	}

	public int getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	public String getCertifyName() {
		return certifyName;
	}

	public void setCertifyName(String certifyName) {
		this.certifyName = certifyName;
	}

	/**
	 * The nested productList is not carried over to the User, and the returned User shares no
	 * state with this entry apart from the field values it copies.
	 */
	public User toUser() {
		User user = new User();
		// String concatenation never throws here: a null id becomes the text "null".
		user.setId(getId() + "");
		user.setAvatar(getAvatar());
		user.setDescription(getDescription());
		user.setNickName(getNickName());
		user.setWeiboId(getWeiboId());
		user.setFollowStatus(getFollowStatus());
		user.setCertifyName(getCertifyName());
		// The same id is set a second time as the raw Integer, so id and uid come from one source.
		user.setUid(getId());
		return user;
	}
}
