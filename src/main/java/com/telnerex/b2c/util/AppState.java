/*
 * Holds process-wide session state in static fields: the current user, a session token, save and
 * sync timestamps, and three flags that are read and written only through synchronized accessors.
 */
package com.telnerex.b2c.util;

import com.telnerex.b2c.model.UserDetail;

public class AppState {
	public static UserDetail currentUser;

	public static long lastSaveTime;
	private static Boolean loadedFlag = false;

	// oper 0 reads the flag, any other value sets it
	public static synchronized boolean loadedFlag(int oper, boolean value) {
		if (oper == 0) {
			return loadedFlag;
		} else {
			loadedFlag = value;
			return loadedFlag;
		}
	}

	private static Boolean activeFlag = false;

	/**
	 * Same read-or-set contract as loadedFlag; all three accessors lock on the class, so they also
	 * serialize against each other.
	 */
	public static synchronized boolean activeFlag(int oper, boolean value) {
		if (oper == 0) {
			return activeFlag;
		} else {
			activeFlag = value;
			return activeFlag;
		}
	}

	private static Boolean pausedFlag = false;

	public static synchronized boolean pausedFlag(int oper, boolean value) {
		if (oper == 0) {
			return pausedFlag;
		} else {
			pausedFlag = value;
			return pausedFlag;
		}
	}

	public static long lastSyncTime = 0;

	public static String sessionToken = null;
}
