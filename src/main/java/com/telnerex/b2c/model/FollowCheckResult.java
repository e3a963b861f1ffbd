package com.telnerex.b2c.model;

/**
 * Follow relation bit mask returned by the follow check.
 */
public class FollowCheckResult extends BaseModel {

	private static final long serialVersionUID = 5947103666050388942L;

	private Integer status;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
