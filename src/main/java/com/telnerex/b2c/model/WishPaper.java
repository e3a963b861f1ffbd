/*
 * Record of a listed item bound by Jackson, whose annotations map snake_case keys such as c_userid
 * and out_url onto camelCase fields. It nests a WishInfo under wish_info and a list of further
 * WishPaper records under product_list, so one payload can carry a tree of these objects.
 * Identifier fields are primitive ints exposed through Integer accessors, while optional values
 * use wrapper types that stay null when absent.
 */
package com.telnerex.b2c.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WishPaper extends BaseModel {

	private static final long serialVersionUID = 2895055403775905181L;

	/**
	 * id, productId, mid, userId and sellerId are primitive: a missing key leaves 0, and passing
	 * null to their Integer setters throws NullPointerException on unboxing.
	 */
	private int id;

	@JsonProperty("product_id")
	private int productId;

	private int mid;

	@JsonProperty("c_userid")
	private int userId;

	@JsonProperty("seller_id")
	private int sellerId;

	private Integer type;

	private String desc;

	private String title;

	private Float price;

	@JsonProperty("like_num")
	private Integer likeNum;

	private Integer status;

	@JsonProperty("pic_large")
	private String picLarge;

	private Integer stock;

	@JsonProperty("format_time")
	private String formatTime;

	@JsonProperty("original_price")
	private Float originalPrice;

	private Float postage;

	/**
	 * Named buyUrl in Java but read from the out_url key.
	 */
	@JsonProperty("out_url")
	private String buyUrl;

	private String pic;

	@JsonProperty("wish_info")
	private WishInfo wishInfo;

	/**
	 * Same type nested inside itself; each child may carry its own product_list.
	 */
	@JsonProperty("product_list")
	private List<WishPaper> list;

	public String getPicLarge() {
		return picLarge;
	}

	public void setPicLarge(String picLarge) {
		this.picLarge = picLarge;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public WishInfo getWishInfo() {
		return wishInfo;
	}

	public void setWishInfo(WishInfo wishInfo) {
		this.wishInfo = wishInfo;
	}

	public List<WishPaper> getList() {
		return list;
	}

	public void setList(List<WishPaper> list) {
		this.list = list;
	}

	public void setLikeNum(Integer likeNum) {
		this.likeNum = likeNum;
	}

	/**
	 * Takes a primitive float that is boxed into the Float field, so this setter cannot clear the
	 * value to null.
	 */
	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public Integer getMid() {
		return mid;
	}

	public void setMid(Integer mid) {
		this.mid = mid;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getSellerId() {
		return sellerId;
	}

	public void setSellerId(Integer sellerId) {
		this.sellerId = sellerId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getStock() {
		return stock;
	}

	public void setStock(Integer stock) {
		this.stock = stock;
	}

	public Float getPostage() {
		return postage;
	}

	public void setPostage(Float postage) {
		this.postage = postage;
	}

	public String getBuyUrl() {
		return buyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public String getFormatTime() {
		return formatTime;
	}

	public Integer getLikeNum() {
		return likeNum;
	}

	public Float getOriginalPrice() {
		return originalPrice;
	}

	public void setFormatTime(String formatTime) {
		this.formatTime = formatTime;
	}

}
