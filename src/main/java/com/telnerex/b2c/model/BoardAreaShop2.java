package com.telnerex.b2c.model;

/**
 * Topic item of the topic list.
 */
public class BoardAreaShop2 extends BaseModel {

	private static final long serialVersionUID = -1444496200289409751L;

	private Integer id;

	private String pic;

	private String title;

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
}
