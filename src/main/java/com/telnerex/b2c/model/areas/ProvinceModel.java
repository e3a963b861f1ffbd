package com.telnerex.b2c.model.areas;

import java.util.List;

/**
 * Province of the area picker, built by ProvinceXmlHandler.
 */
public class ProvinceModel {

	private String name;

	private List<CityModel> cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
}
