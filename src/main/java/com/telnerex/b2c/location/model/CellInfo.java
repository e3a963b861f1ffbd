/*
 * Abstract common parent of the GSM and CDMA cell readings, so one list can hold either kind.
 */
package com.telnerex.b2c.location.model;

import com.telnerex.b2c.model.BaseModel;

public abstract class CellInfo extends BaseModel
{

	private static final long serialVersionUID = 1027177518448999780L;

	public CellInfo()
	{
	}

}
