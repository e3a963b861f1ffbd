/*
 * An enum with no constants, so values() is always empty.
 */
package com.telnerex.b2c.model.enums;

public enum UserType {
	;
}
