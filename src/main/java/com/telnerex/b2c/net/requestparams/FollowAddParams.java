/*
 * Holds the id of the user to follow. The field is named followeeId in code but tagged with the
 * HttpParam name follow_uid.
 */
package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

/**
 * 添加关注参数
 */
public class FollowAddParams extends BaseRequestParams {

    /**
     * 关注用户ID
     */
    @HttpParam("follow_uid")
    private String followeeId;

    public String getFolloweeId() {
        return followeeId;
    }

    public void setFolloweeId(String followeeId) {
        this.followeeId = followeeId;
    }
}
