package com.telnerex.b2c.model;

/**
 * Activity item of the banner shop list and the activity detail.
 */
public class BoardAreaShop extends BaseModel {

	private static final long serialVersionUID = -1042060337605925344L;

	private String content;

	private Integer id;

	private String pic;

	private String title;

	private String url;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
