/*
 * Holds the order id for RepayAcc as an Integer, null until set.
 */
package com.telnerex.b2c.net.requestparams;

public class RepayOrderParams extends BaseRequestParams {

    Integer orderid;

    public Integer getOrderid() {
        return orderid;
    }

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }
}
