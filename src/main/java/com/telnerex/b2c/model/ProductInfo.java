package com.telnerex.b2c.model;

import java.util.List;

/**
 * Product detail.
 */
public class ProductInfo extends BaseModel {

	private static final long serialVersionUID = 579306404101563458L;

	private int commentNum;

	private String ctime;

	private String desc;

	private int id;

	private List<String> iids;

	private Integer isFollow;

	private String itemUrl;

	private List<Label> labels;

	private List<String> largePics;

	private boolean like;

	private int likeNum;

	private String nickName;

	private String outUrl;

	private String price;

	private List<FaverProduct> products;

	private int sellerId;

	private int shareNum;

	private List<String> smallPics;

	private String title;

	private int type;

	private User userInfo;

	private VideoInfo video;

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<String> getIids() {
		return iids;
	}

	public void setIids(List<String> iids) {
		this.iids = iids;
	}

	public Integer getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(Integer isFollow) {
		this.isFollow = isFollow;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public List<Label> getLabels() {
		return labels;
	}

	public void setLabels(List<Label> labels) {
		this.labels = labels;
	}

	public List<String> getLargePics() {
		return largePics;
	}

	public void setLargePics(List<String> largePics) {
		this.largePics = largePics;
	}

	public boolean getLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOutUrl() {
		return outUrl;
	}

	public void setOutUrl(String outUrl) {
		this.outUrl = outUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public List<FaverProduct> getProducts() {
		return products;
	}

	public void setProducts(List<FaverProduct> products) {
		this.products = products;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public List<String> getSmallPics() {
		return smallPics;
	}

	public void setSmallPics(List<String> smallPics) {
		this.smallPics = smallPics;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public User getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(User userInfo) {
		this.userInfo = userInfo;
	}

	public VideoInfo getVideo() {
		return video;
	}

	public void setVideo(VideoInfo video) {
		this.video = video;
	}
}
