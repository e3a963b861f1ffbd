/*
 * Package-private set of five scroll states with no fields or behavior.
 */
package com.telnerex.b2c.ui.view;

enum ScrollState {
	UP,DOWN,NORMAL,UP_NOMAL,DOWN_MIN
}
