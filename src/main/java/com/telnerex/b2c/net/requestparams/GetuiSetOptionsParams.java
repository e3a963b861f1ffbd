package com.telnerex.b2c.net.requestparams;

/**
 * Holds the Getui client id and a receive-push flag for updating push options. isReceivable starts
 * at 1 and can be set to null through its Integer setter.
 */
public class GetuiSetOptionsParams extends BaseRequestParams {
    
    /**
     * client_id，由个推提供
     */
    private String clientID;
    
    /**
     * 是否收取推送
     */
    private Integer isReceivable = 1;

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public Integer getIsReceivable() {
        return isReceivable;
    }

    public void setIsReceivable(Integer isReceivable) {
        this.isReceivable = isReceivable;
    }
}
