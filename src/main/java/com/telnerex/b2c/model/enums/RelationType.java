/*
 * The current user's relation to another user, told apart by follow direction.
 */
package com.telnerex.b2c.model.enums;

public enum RelationType {
	NO_RELATION, // 没有任何关系
	FOLLOW, // 我关注他，“关注”
	FANS, //他关注我，“粉我”
	FRIEND    //  相互关注“朋友” 
}
