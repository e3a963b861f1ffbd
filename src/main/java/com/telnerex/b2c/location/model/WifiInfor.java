/*
 * One WiFi access point reading, with MAC address, name and signal strength all kept as Strings
 * and written by Jackson as mac_address, mac_name and signal_strength.
 */
package com.telnerex.b2c.location.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telnerex.b2c.model.BaseModel;

public class WifiInfor extends BaseModel
{



	private static final long serialVersionUID = 2028845739460402755L;
	@JsonProperty("mac_address")
	private String macAddress;
	@JsonProperty("mac_name")
	private String macName;
	@JsonProperty("signal_strength")
	private String signalStrength;

	/**
	 * The public no-argument constructor lets Jackson create instances when reading JSON.
	 */
	public WifiInfor()
	{
	}

	public String getMacAddress()
	{
		return macAddress;
	}

	public void setMacAddress(String macAddress)
	{
		this.macAddress = macAddress;
	}

	public String getMacName()
	{
		return macName;
	}

	public void setMacName(String macName)
	{
		this.macName = macName;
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
