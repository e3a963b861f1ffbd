package com.telnerex.b2c.dto;

import com.telnerex.b2c.model.User;

import java.util.List;

public class UserSearchListDTO extends BaseDTO
{

	private static final long serialVersionUID = 7920712903091413137L;
	/**
	 * 搜索到的用户列表
	 */
	private List<User> userList;

	public UserSearchListDTO()
	{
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
