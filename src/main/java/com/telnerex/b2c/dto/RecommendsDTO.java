/*
 * Recommendation payload holding users from the JSON key new and feed entries from the key feed.
 */
package com.telnerex.b2c.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telnerex.b2c.model.FeedRecommend;
import com.telnerex.b2c.model.User;

import java.util.List;

public class RecommendsDTO extends BaseDTO
{
	private static final long serialVersionUID = -4547574701209959966L;

	/**
	 * new is a Java keyword, so the field carries another name and JsonProperty binds it to that
	 * key.
	 */
	@JsonProperty("new")
	private List<User> newUserRecommends;
	@JsonProperty("feed")
	private List<FeedRecommend> feedRecommends;

	public List<User> getNewUserRecommends()
	{
		return newUserRecommends;
	}

	public void setNewUserRecommends(List<User> newUserRecommends)
	{
		this.newUserRecommends = newUserRecommends;
	}

	public List<FeedRecommend> getFeedRecommends()
	{
		return feedRecommends;
	}

	public void setFeedRecommends(List<FeedRecommend> feedRecommends)
	{
		this.feedRecommends = feedRecommends;
	}
}
