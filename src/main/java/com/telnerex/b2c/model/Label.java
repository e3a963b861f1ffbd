package com.telnerex.b2c.model;

/**
 * Product label.
 */
public class Label extends BaseModel {

	private static final long serialVersionUID = -7700031165285385744L;

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Labels are the same when their titles are (indexOf in the label lists relies on it). */
	@Override
	public boolean equals(Object o) {
		return o instanceof Label && (title == null ? ((Label) o).title == null : title.equals(((Label) o).title));
	}

	@Override
	public int hashCode() {
		return title == null ? 0 : title.hashCode();
	}
}
