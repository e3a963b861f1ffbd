package com.telnerex.b2c.dto;

import java.util.List;

public class ListDataDTO<T> extends BaseDTO
{

	private static final long serialVersionUID = -1698913720159713671L;
	/**
	 * 列表数据
	 */
	private List<T> list;
	/**
	 * 总数
	 */
	private int count;

	public ListDataDTO()
	{
	}

	public List<T> getList()
	{
		return list;
	}

	public void setList(List<T> list)
	{
		this.list = list;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

}
