/*
 * Holds one tracking entry as two plain strings, a date and a status, kept exactly as set with no
 * parsing or validation.
 */
package com.telnerex.b2c.model;

public class DeliveryItemInfo extends BaseModel {
	
	private static final long serialVersionUID = 3529184010462998264L;
	private String TrackDate;
	private String TrackStatus;
	
	public String getTrackDate() {
		return TrackDate;
	}
	public void setTrackDate(String trackDate) {
		TrackDate = trackDate;
	}
	public String getTrackStatus() {
		return TrackStatus;
	}
	public void setTrackStatus(String trackStatus) {
		TrackStatus = trackStatus;
	}
	

}
