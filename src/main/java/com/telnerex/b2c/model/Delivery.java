package com.telnerex.b2c.model;

import java.util.List;

/**
 * Logistics trace result.
 */
public class Delivery extends BaseModel {

	private static final long serialVersionUID = -555766669742718283L;

	/** The trace entries, newest first. */
	private List<DeliveryItemInfo> list;

	public List<DeliveryItemInfo> getList() {
		return list;
	}

	public void setList(List<DeliveryItemInfo> list) {
		this.list = list;
	}
}
