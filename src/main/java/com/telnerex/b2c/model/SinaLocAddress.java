package com.telnerex.b2c.model;

/**
 * Address part of a mobile location result.
 */
public class SinaLocAddress extends BaseModel {

	private static final long serialVersionUID = -5431140429696290641L;

	private String cityName;

	private String district;

	private String provinceName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
