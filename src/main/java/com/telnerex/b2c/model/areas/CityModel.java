package com.telnerex.b2c.model.areas;

import java.util.List;

/**
 * City of the area picker, built by ProvinceXmlHandler.
 */
public class CityModel {

	private String name;

	private List<DistrictModel> districtList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}
}
