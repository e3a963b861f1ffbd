package com.telnerex.b2c.model;

/**
 * Home banner item.
 */
public class BoardArea extends BaseModel {

	private static final long serialVersionUID = 5322624705170520993L;

	private Integer id;

	private String pic;

	private String title;

	private Integer type;

	private String url;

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

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
