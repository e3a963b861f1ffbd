/*
 * Holds delivery details for an order: order id, a not-delivered flag, carrier and delivery
 * number, each with a getter and setter. Two fields use HttpParam names with underscores that
 * differ from their Java names.
 */
package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

public class DeliverRequestParams extends BaseRequestParams {
	/**
	 * Primitive int, so an unset order id is 0 rather than null.
	 */
	int oid;
    @HttpParam("is_not_deliver")
	int isNoDelier;
    String delivery;
    @HttpParam("deliver_num")
    String deliverNum;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public int getIsNoDelier() {
        return isNoDelier;
    }

    public void setIsNoDelier(int isNoDelier) {
        this.isNoDelier = isNoDelier;
    }


    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getDeliverNum() {
        return deliverNum;
    }

    public void setDeliverNum(String deliverNum) {
        this.deliverNum = deliverNum;
    }
}
