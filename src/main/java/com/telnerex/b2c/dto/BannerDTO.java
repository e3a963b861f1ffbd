/*
 * Serializable holder for a list of BoardArea items under the banner property; the list stays null
 * until set.
 */
package com.telnerex.b2c.dto;

import com.telnerex.b2c.model.BoardArea;

import java.util.List;

public class BannerDTO extends BaseDTO
{


	private static final long serialVersionUID = 7085879888824437254L;
	private List<BoardArea> banner;

	public BannerDTO()
	{
	}

	public List<BoardArea> getBanner()
	{
		return banner;
	}

	public void setBanner(List<BoardArea> banner)
	{
		this.banner = banner;
	}

}
