/*
 * Request body for a mobile location lookup that combines GPS, cell tower and WiFi readings with
 * the device IP; Jackson writes these under location, cell_towers, wifi_towers and ip.
 */
package com.telnerex.b2c.location.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telnerex.b2c.model.BaseModel;

import java.util.List;

public class SinaLocInfo extends BaseModel
{
	private static final long serialVersionUID = 5336576648565126845L;

	/**
	 * version and host have fixed defaults and are serialized under their own names.
	 */
	private String version = "1.1.0";
	private String host = "api.weibo.com/2/location/mobile/get_location";
	@JsonProperty("radio_type")
	private String radioType;
	/**
	 * Both request_address and decode_pos default to true, so they are sent as true unless
	 * cleared.
	 */
	@JsonProperty("request_address")
	private boolean requestAddress = true;
	@JsonProperty("decode_pos")
	private boolean decodePos = true;
	private String ip;
	@JsonProperty("location")
	private GpsInfo gpsInfo;
	/**
	 * The wildcard list accepts a List of CellGsmInfo or of CellCdmaInfo; a caller can read its
	 * elements as CellInfo, but cannot add to it without a cast.
	 */
	@JsonProperty("cell_towers")
	private List<? extends CellInfo> cellInfos;
	@JsonProperty("wifi_towers")
	private List<WifiInfor> wifiInfos;

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getHost()
	{
		return host;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public String getRadioType()
	{
		return radioType;
	}

	public void setRadioType(String radioType)
	{
		this.radioType = radioType;
	}

	public boolean isRequestAddress()
	{
		return requestAddress;
	}

	public void setRequestAddress(boolean requestAddress)
	{
		this.requestAddress = requestAddress;
	}

	public boolean isDecodePos()
	{
		return decodePos;
	}

	public void setDecodePos(boolean decodePos)
	{
		this.decodePos = decodePos;
	}

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public GpsInfo getGpsInfo()
	{
		return gpsInfo;
	}

	public void setGpsInfo(GpsInfo gpsInfo)
	{
		this.gpsInfo = gpsInfo;
	}

	public List<? extends CellInfo> getCellInfos()
	{
		return cellInfos;
	}

	public void setCellInfos(List<? extends CellInfo> cellInfos)
	{
		this.cellInfos = cellInfos;
	}

	public List<WifiInfor> getWifiInfos()
	{
		return wifiInfos;
	}

	public void setWifiInfos(List<WifiInfor> wifiInfos)
	{
		this.wifiInfos = wifiInfos;
	}
}
