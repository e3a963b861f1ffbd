/*
 * One GSM cell tower reading, every field a String, mapped by Jackson to snake_case keys such as
 * cell_id and location_area_code.
 */
package com.telnerex.b2c.location.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CellGsmInfo extends CellInfo
{



	private static final long serialVersionUID = -181710295551411894L;
	@JsonProperty("mobile_network_code")
	private String mobileNetworkCode;
	@JsonProperty("cell_id")
	private String cellId;
	/**
	 * The JSON key comes from JsonProperty, not from the field or accessor names, so it stays
	 * mobile_country_code.
	 */
	@JsonProperty("mobile_country_code")
	private String moblieCountryCode;
	/**
	 * Signal strength is held as a String here, not as an int as in CellCdmaInfo.
	 */
	@JsonProperty("signal_strength")
	private String signalStrength;
	@JsonProperty("location_area_code")
	private String locationAreaCode;

	public CellGsmInfo()
	{
	}

	public String getCellId()
	{
		return cellId;
	}

	public void setCellId(String cellId)
	{
		this.cellId = cellId;
	}

	public String getLocationAreaCode()
	{
		return locationAreaCode;
	}

	public void setLocationAreaCode(String locationAreaCode)
	{
		this.locationAreaCode = locationAreaCode;
	}

	public String getMoblieCountryCode()
	{
		return moblieCountryCode;
	}

	public void setMoblieCountryCode(String moblieCountryCode)
	{
		this.moblieCountryCode = moblieCountryCode;
	}

	public String getMobileNetworkCode()
	{
		return mobileNetworkCode;
	}

	public void setMobileNetworkCode(String mobileNetworkCode)
	{
		this.mobileNetworkCode = mobileNetworkCode;
	}

	public String getSignalStrength()
	{
		return signalStrength;
	}

	public void setSignalStrength(String signalStrength)
	{
		this.signalStrength = signalStrength;
	}

}
