/*
 * Notified once user detail has been fetched and cached.
 */
package com.telnerex.b2c.util;

public interface UserDetailCallback {

    public void onUserDetailReady();

}
