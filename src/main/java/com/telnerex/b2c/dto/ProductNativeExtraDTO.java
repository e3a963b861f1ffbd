/*
 * Groups three related payloads (a like list, a paged list of Comment and a list of ProductInfo),
 * which Jackson maps from the snake_case keys like_list, comment_list and hot_list.
 */
package com.telnerex.b2c.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telnerex.b2c.model.Comment;
import com.telnerex.b2c.model.ProductInfo;

import java.util.List;

public class ProductNativeExtraDTO extends BaseDTO
{
	private static final long serialVersionUID = 7283018031822381451L;

	@JsonProperty("like_list")
	private LikeListDTO likeList;
	@JsonProperty("comment_list")
	private ListDataDTO<Comment> commentList;
	@JsonProperty("hot_list")
	private List<ProductInfo> hotList;

	public LikeListDTO getLikeList()
	{
		return likeList;
	}

	public void setLikeList(LikeListDTO likeList)
	{
		this.likeList = likeList;
	}

	public ListDataDTO<Comment> getCommentList()
	{
		return commentList;
	}

	/**
	 * The parameter is named comments, but it sets commentList.
	 */
	public void setCommentList(ListDataDTO<Comment> comments)
	{
		this.commentList = comments;
	}

	public List<ProductInfo> getHotList()
	{
		return hotList;
	}

	public void setHotList(List<ProductInfo> hotList)
	{
		this.hotList = hotList;
	}
}
