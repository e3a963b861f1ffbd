/*
 * Generic holder for two lists of the same element type, live and over, plus a count.
 */
package com.telnerex.b2c.dto;

import java.util.List;

public class LiveDataDTO<T> extends BaseDTO
{

	private static final long serialVersionUID = -6555696187835093399L;
	private List<T> live;
	private List<T> over;
	/**
	 * Integer rather than int, so an absent count stays null instead of reading as zero.
	 */
	private Integer count;
	
	public LiveDataDTO()
	{
	}

	public List<T> getLive()
	{
		return live;
	}

	public void setLive(List<T> live)
	{
		this.live = live;
	}

	public List<T> getOver()
	{
		return over;
	}

	public void setOver(List<T> over)
	{
		this.over = over;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
	
	
}
