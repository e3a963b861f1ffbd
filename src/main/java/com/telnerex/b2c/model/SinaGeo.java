package com.telnerex.b2c.model;

/**
 * Address names resolved from a location.
 */
public class SinaGeo extends BaseModel {

	private static final long serialVersionUID = 489622194877148535L;

	private String cityName;

	private String districtName;

	private String provinceName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
