/*
 * Three layout styles, each carrying a fixed int value from 0 to 2.
 */
package com.telnerex.b2c.ui.view;

public enum LayoutStyle {
	 SIMPLE(0),
	 DOUBLE(1),
	 RECTANGLE(2);
	
	 LayoutStyle(int value) {
		this.value = value;
	}
	 
	int value;

}
