/*
 * Deserialization target for three money amounts, each bound to a snake_case JSON key through
 * @JsonProperty and exposed through plain getters and setters.
 */
package com.telnerex.b2c.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Froze extends BaseModel {

	private static final long serialVersionUID = 6975417013845845279L;
	/**
	 * Boxed Float, so a key missing from the JSON leaves the field null, and unboxing the getter's
	 * result into a float then throws.
	 */
	@JsonProperty("guarantee_money")
	private Float guaranteeMoney;
	@JsonProperty("seven_money")
	private Float sevenMoney;
	@JsonProperty("froze_money")
	private Float frozeMoney;
	public Float getGuaranteeMoney() {
		return guaranteeMoney;
	}
	public void setGuaranteeMoney(Float guaranteeMoney) {
		this.guaranteeMoney = guaranteeMoney;
	}
	public Float getSevenMoney() {
		return sevenMoney;
	}
	public void setSevenMoney(Float sevenMoney) {
		this.sevenMoney = sevenMoney;
	}
	public Float getFrozeMoney() {
		return frozeMoney;
	}
	public void setFrozeMoney(Float frozeMoney) {
		this.frozeMoney = frozeMoney;
	}
}
