/*
 * Product origin kinds, with Unknown declared first at ordinal zero.
 */
package com.telnerex.b2c.model.enums;

public enum ProductType {
	Unknown,  //未知类型
	Taobao    //淘宝商品
}
