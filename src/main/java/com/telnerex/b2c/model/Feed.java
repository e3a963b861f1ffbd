package com.telnerex.b2c.model;

import java.util.List;

/**
 * Feed entry of the home list.
 */
public class Feed extends BaseFeed {

	private static final long serialVersionUID = 1741245946977816901L;

	private List<Comment> commList;

	private int id;

	private ProductInfo itemInfo;

	private boolean like;

	private int type;

	private int uid;

	private User userInfo;

	public List<Comment> getCommList() {
		return commList;
	}

	public void setCommList(List<Comment> commList) {
		this.commList = commList;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ProductInfo getItemInfo() {
		return itemInfo;
	}

	public void setItemInfo(ProductInfo itemInfo) {
		this.itemInfo = itemInfo;
	}

	public boolean getLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public User getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(User userInfo) {
		this.userInfo = userInfo;
	}
}
