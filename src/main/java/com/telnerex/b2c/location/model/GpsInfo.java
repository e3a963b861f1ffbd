package com.telnerex.b2c.location.model;

import com.telnerex.b2c.model.BaseModel;

/**
 * GPS position sent as the location entry of SinaLocInfo.
 */
public class GpsInfo extends BaseModel
{

	private static final long serialVersionUID = 699823733018029956L;
	private Double latitude;
	private Double longitude;

	public Double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}

	public Double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}
}
