package com.telnerex.b2c.model;

/**
 * User profile.
 */
public class UserDetail extends BaseModel {

	private static final long serialVersionUID = 3604430375898500835L;

	private String[] arrycertify;

	private String avatar;

	private int buyNum;

	private String cerfityName;

	private String description;

	private String fansNum;

	private String followNum;

	private Integer followStatus;

	private String id;

	private UserLevel levelInfo;

	private String mobilenum;

	private String nickname;

	private int productCount;

	private int sellNum;

	private String sex;

	private String shopName;

	private String shopbg;

	private String shoplogo;

	private Object strcetify;

	private String weiboid;

	private String weiboname;

	public String[] getArrycertify() {
		return arrycertify;
	}

	public void setArrycertify(String[] arrycertify) {
		this.arrycertify = arrycertify;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public String getCerfityName() {
		return cerfityName;
	}

	public void setCerfityName(String cerfityName) {
		this.cerfityName = cerfityName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFansNum() {
		return fansNum;
	}

	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}

	public String getFollowNum() {
		return followNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public Integer getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(Integer followStatus) {
		this.followStatus = followStatus;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public UserLevel getLevelInfo() {
		return levelInfo;
	}

	public void setLevelInfo(UserLevel levelInfo) {
		this.levelInfo = levelInfo;
	}

	public String getMobilenum() {
		return mobilenum;
	}

	public void setMobilenum(String mobilenum) {
		this.mobilenum = mobilenum;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public int getSellNum() {
		return sellNum;
	}

	public void setSellNum(int sellNum) {
		this.sellNum = sellNum;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopbg() {
		return shopbg;
	}

	public void setShopbg(String shopbg) {
		this.shopbg = shopbg;
	}

	public String getShoplogo() {
		return shoplogo;
	}

	public void setShoplogo(String shoplogo) {
		this.shoplogo = shoplogo;
	}

	public Object getStrcetify() {
		return strcetify;
	}

	public void setStrcetify(Object strcetify) {
		this.strcetify = strcetify;
	}

	public String getWeiboid() {
		return weiboid;
	}

	public void setWeiboid(String weiboid) {
		this.weiboid = weiboid;
	}

	public String getWeiboname() {
		return weiboname;
	}

	public void setWeiboname(String weiboname) {
		this.weiboname = weiboname;
	}
}
