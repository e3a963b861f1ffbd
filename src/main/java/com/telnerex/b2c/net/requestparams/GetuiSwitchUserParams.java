/*
 * Holds two strings, the Getui client id and the current user id, as request parameters. Both stay
 * null until they are set.
 */
package com.telnerex.b2c.net.requestparams;

public class GetuiSwitchUserParams extends BaseRequestParams {
    
    /**
     * client_id，由个推提供
     */
    private String clientID;
    
    /**
     * 当前userid
     */
    private String currentUserID;

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

}
