/*
 * Wraps one invite id sent under the HttpParam name invite_id; as an Integer, it is null until
 * set.
 */
package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

public class InviteRequestParams extends BaseRequestParams {
    @HttpParam("invite_id")
	Integer inviteId;

    public Integer getInviteId() {
        return inviteId;
    }

    public void setInviteId(Integer inviteId) {
        this.inviteId = inviteId;
    }
}
