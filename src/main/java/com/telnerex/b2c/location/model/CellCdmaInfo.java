/*
 * One CDMA cell tower reading for a location request, serialized by Jackson with snake_case keys
 * for the station, network and system ids, the country code and the signal strength.
 */
package com.telnerex.b2c.location.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CellCdmaInfo extends CellInfo
{


	private static final long serialVersionUID = 8722388389434053734L;
	@JsonProperty("cdma_base_station_id")
	private int cdmaBaseStationId;
	@JsonProperty("cdma_network_id")
	private int cdmaNetworkId;
	/**
	 * The country code is text while the ids and signal strength are ints, unlike CellGsmInfo
	 * where every field is a String.
	 */
	@JsonProperty("mobile_country_code")
	private String mobileCountryCode;
	@JsonProperty("cdma_system_id")
	private int cdmaSystemId;
	@JsonProperty("signal_strength")
	private int signalStrength;
	/**
	 * latitude and longitude are Integer, so they stay null unless set and are written under their
	 * own names.
	 */
	private Integer latitude;
	private Integer longitude;
	/**
	 * with_lat_lon starts at 0 rather than null, and Jackson takes its key with_lat_lon from the
	 * accessor names.
	 */
	private Integer with_lat_lon = 0;

	public CellCdmaInfo()
	{
	}

	public int getCdmaBaseStationId()
	{
		return cdmaBaseStationId;
	}

	public void setCdmaBaseStationId(int cdmaBaseStationId)
	{
		this.cdmaBaseStationId = cdmaBaseStationId;
	}

	public int getCdmaNetworkId()
	{
		return cdmaNetworkId;
	}

	public void setCdmaNetworkId(int cdmaNetworkId)
	{
		this.cdmaNetworkId = cdmaNetworkId;
	}

	public String getMobileCountryCode()
	{
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode)
	{
		this.mobileCountryCode = mobileCountryCode;
	}

	public int getCdmaSystemId()
	{
		return cdmaSystemId;
	}

	public void setCdmaSystemId(int cdmaSystemId)
	{
		this.cdmaSystemId = cdmaSystemId;
	}

	public int getSignalStrength()
	{
		return signalStrength;
	}

	public void setSignalStrength(int signalStrength)
	{
		this.signalStrength = signalStrength;
	}

	public Integer getLatitude()
	{
		return latitude;
	}

	public void setLatitude(Integer latitude)
	{
		this.latitude = latitude;
	}

	public Integer getLongitude()
	{
		return longitude;
	}

	public void setLongitude(Integer longitude)
	{
		this.longitude = longitude;
	}

	public Integer getWith_lat_lon()
	{
		return with_lat_lon;
	}

	public void setWith_lat_lon(Integer with_lat_lon)
	{
		this.with_lat_lon = with_lat_lon;
	}
}
