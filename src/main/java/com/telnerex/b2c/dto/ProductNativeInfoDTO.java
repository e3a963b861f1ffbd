/*
 * Product detail payload: the ProductInfo, the seller's UserDetail and two int status flags, with
 * Jackson mapping seller_info, like_status and wish_status to the camelCase fields.
 */
package com.telnerex.b2c.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.model.UserDetail;

public class ProductNativeInfoDTO extends BaseDTO
{
	private static final long serialVersionUID = 8980937019254829113L;
	
	/**
	 * Values for wishStatus; a missing wish_status key leaves the int at 0, which reads as not
	 * wished.
	 */
	public static final int WISH_STATUS_NOT = 0;
	public static final int WISH_STATUS_WISHED = 1;
	
	private ProductInfo product;
	@JsonProperty("seller_info")
	private UserDetail sellerInfo;
	@JsonProperty("like_status")
	private int likeStatus;
	@JsonProperty("wish_status")
	private int wishStatus;
	
	public ProductInfo getProduct()
	{
		return product;
	}
	public void setProduct(ProductInfo product)
	{
		this.product = product;
	}
	public UserDetail getSellerInfo()
	{
		return sellerInfo;
	}
	public void setSellerInfo(UserDetail sellerInfo)
	{
		this.sellerInfo = sellerInfo;
	}
	public int getLikeStatus()
	{
		return likeStatus;
	}
	public void setLikeStatus(int likeStatus)
	{
		this.likeStatus = likeStatus;
	}
	public int getWishStatus()
	{
		return wishStatus;
	}
	public void setWishStatus(int wishStatus)
	{
		this.wishStatus = wishStatus;
	}
}
