/*
 * Holds the Getui client id, a device id and a client type for push registration; type starts at
 * 2.
 */
package com.telnerex.b2c.net.requestparams;

/**
 * @brief Getui register request parameters
 */
public class GetuiRegisterParams extends BaseRequestParams {

    /**
     * client_id，由个推提供
     */
    private String clientID;

    /**
     * 客户端类型
     */
    private Integer type = 2;

    private String deviceId;

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    /**
     * The getter and setter use int while the field is an Integer. Since the setter cannot store
     * null and the field starts at 2, unboxing here cannot fail.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
