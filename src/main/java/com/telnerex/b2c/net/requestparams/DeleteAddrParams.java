/*
 * Carries the int id of an address; unset, it stays 0.
 */
package com.telnerex.b2c.net.requestparams;

public class DeleteAddrParams extends BaseRequestParams {
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
