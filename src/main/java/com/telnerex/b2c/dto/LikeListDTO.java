package com.telnerex.b2c.dto;

import com.telnerex.b2c.model.User;

import java.util.List;

public class LikeListDTO extends BaseDTO
{

	private static final long serialVersionUID = 8773896904569344757L;
	/**
	 * 喜欢总数
	 */
	private int total;
	/**
	 * 喜欢的用户列表
	 */
	private List<User> userList;

	public LikeListDTO()
	{
	}

	public int getTotal()
	{
		return total;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	public List<User> getUserList()
	{
		return userList;
	}

	public void setUserList(List<User> userList)
	{
		this.userList = userList;
	}

}
