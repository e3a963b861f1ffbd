/*
 * Result of a follow request read by Jackson, holding the follow_status JSON object as a map from
 * string keys to integer statuses.
 */
package com.telnerex.b2c.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class FollowAddResult extends BaseModel {
	private static final long serialVersionUID = -8966238741633667376L;

	/**
	 * Stays null if the response has no follow_status key.
	 */
	@JsonProperty("follow_status")
	private Map<String,Integer> followStatus;

	public Map<String,Integer> getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(Map<String,Integer> followStatus) {
		this.followStatus = followStatus;
	}
}
