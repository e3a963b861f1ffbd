/*
 * Notification categories, with UN_KNOWN declared first so it has ordinal zero.
 */
package com.telnerex.b2c.model.enums;

public enum NoticeType {
	UN_KNOWN, //未定义
	EXCHANGE, //您的退换货申请有新的进展
	SHOP,     //有商家开始“特惠促销”啦
	LOGISTIC, //订单有新的物流进展
	SYSTEM	  //系统信息
}
