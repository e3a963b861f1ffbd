package com.telnerex.b2c.model;

import java.util.List;

/**
 * Receiving address, also the wrapper holding the address list.
 */
public class RecieveAddr extends BaseModel {

	private static final long serialVersionUID = 6858822956826786322L;

	private String addressId;

	private List<RecieveAddr> addresses;

	private String area;

	private String city;

	private String detail;

	private String id;

	private String isdefault;

	private String mobile;

	private String name;

	private String postcode;

	private String province;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public List<RecieveAddr> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<RecieveAddr> addresses) {
		this.addresses = addresses;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
