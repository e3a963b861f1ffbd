/*
 * Common serializable base for the data transfer objects in this package.
 */
package com.telnerex.b2c.dto;

import java.io.Serializable;

public abstract class BaseDTO implements Serializable
{


	private static final long serialVersionUID = 1998141115711254103L;

	public BaseDTO()
	{
	}
}
