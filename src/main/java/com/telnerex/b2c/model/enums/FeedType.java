/*
 * Feed kinds, each paired with the integer code exchanged with the server; no constant uses code 4
 * or 5.
 */
package com.telnerex.b2c.model.enums;

public enum FeedType {
	B_SELF(0),
	C_SELF(1),
	C_AGENT(2),
	PIC(3),
	B_SELF_LIKE(6),
	C_SELF_LIKE(7),
	C_AGENT_LIKE(8),
	PIC_LIKE(9);
	
	int type;
	
	private FeedType(int type){
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Scans values() in order. Any code that matches nothing, such as 5, returns C_SELF instead of
	 * null.
	 */
	public static FeedType typeCode2FeedType(int code){
		FeedType[] feedTypes = FeedType.values();
		for(FeedType ft : feedTypes){
			if(ft.getType() == code){
				return ft;
			}
		}
		return C_SELF;
	}
}
