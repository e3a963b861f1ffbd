/*
 * Holds an income summary decoded from JSON: self, others and total monthly earnings, frozen and
 * uncashed amounts, an account id and weekly figures. Each annotated field is bound to the
 * snake_case key in its @JsonProperty, and the rest is plain getters and setters.
 */
package com.telnerex.b2c.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

public class Income extends BaseModel {

	private static final long serialVersionUID = 8464277078226719540L;
	@JsonProperty("month_earning_self")
	private Double earnSelf;
	@JsonProperty("month_earning_others")
	private Double earnOther;
	@JsonProperty("frozen_money")
	private Double forzenMoney;
	@JsonProperty("uncash_money")
	private Double uncashMoney;
	private String alipayid;
	@JsonProperty("month_earning")
	private Double monthEarn;
	/**
	 * Each list element is a JSON object whose values decode as Float under string keys; a null
	 * list and an empty list are different states for callers.
	 */
	@JsonProperty("weekly_income")
	private List<Map<String, Float>> weeklyEarn;
	public List<Map<String, Float>> getWeeklyEarn() {
		return weeklyEarn;
	}
	public void setWeeklyEarn(List<Map<String, Float>> weeklyEarn) {
		this.weeklyEarn = weeklyEarn;
	}
	public Double getEarnSelf() {
		return earnSelf;
	}
	public void setEarnSelf(Double earnSelf) {
		this.earnSelf = earnSelf;
	}
	public Double getEarnOther() {
		return earnOther;
	}
	public void setEarnOther(Double earnOther) {
		this.earnOther = earnOther;
	}
	public Double getForzenMoney() {
		return forzenMoney;
	}
	public void setForzenMoney(Double forzenMoney) {
		this.forzenMoney = forzenMoney;
	}
	public Double getUncashMoney() {
		return uncashMoney;
	}
	public void setUncashMoney(Double uncashMoney) {
		this.uncashMoney = uncashMoney;
	}
	public String getAlipayid() {
		return alipayid;
	}
	public void setAlipayid(String alipayid) {
		this.alipayid = alipayid;
	}
	public Double getMonthEarn() {
		return monthEarn;
	}
	public void setMonthEarn(Double monthEarn) {
		this.monthEarn = monthEarn;
	}
	/**
	 * Static, so Jackson does not treat it as a property and it adds nothing to the JSON.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
