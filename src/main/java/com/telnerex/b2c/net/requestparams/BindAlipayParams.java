/*
 * Request parameters for binding an Alipay account: the username, alipayid and idnumber strings,
 * each with a getter and setter and none annotated with HttpParam.
 */
package com.telnerex.b2c.net.requestparams;

public class BindAlipayParams extends BaseRequestParams {
    String username;
    String alipayid;
    String idnumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAlipayid() {
        return alipayid;
    }

    public void setAlipayid(String alipayid) {
        this.alipayid = alipayid;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }
}
