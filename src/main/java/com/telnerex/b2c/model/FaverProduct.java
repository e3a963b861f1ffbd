package com.telnerex.b2c.model;

import java.util.List;

/**
 * Product card of the liked, published and bound product lists.
 */
public class FaverProduct extends BaseModel {

	private static final long serialVersionUID = -7412460916091743781L;

	private int commentNum;

	private String ctime;

	private String description;

	private String effectImg;

	private String effectProductId;

	private String effectProductName;

	private String formatImages;

	private int id;

	private List<String> iids;

	private String img;

	private List<Label> labels;

	private List<String> largePics;

	private boolean like;

	private int likeNum;

	private List<FaverProduct> list;

	private String pic;

	private String price;

	private String sellerId;

	private int shareNum;

	private List<String> smallPics;

	private String title;

	private int type;

	private String uid;

	private String url;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEffectImg() {
		return effectImg;
	}

	public void setEffectImg(String effectImg) {
		this.effectImg = effectImg;
	}

	public String getEffectProductId() {
		return effectProductId;
	}

	public void setEffectProductId(String effectProductId) {
		this.effectProductId = effectProductId;
	}

	public String getEffectProductName() {
		return effectProductName;
	}

	public void setEffectProductName(String effectProductName) {
		this.effectProductName = effectProductName;
	}

	public String getFormatImages() {
		return formatImages;
	}

	public void setFormatImages(String formatImages) {
		this.formatImages = formatImages;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public boolean isLike() {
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

	public List<FaverProduct> getList() {
		return list;
	}

	public void setList(List<FaverProduct> list) {
		this.list = list;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public VideoInfo getVideo() {
		return video;
	}

	public void setVideo(VideoInfo video) {
		this.video = video;
	}

	/** The same product when the ids are (the bind lists' indexOf relies on it). */
	@Override
	public boolean equals(Object o) {
		return o instanceof FaverProduct && id == ((FaverProduct) o).id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
