package com.telnerex.b2c.net.requestparams;

/**
 * 举报参数
 */
public class ReportParams extends BaseRequestParams {

    /**
     * 举报类型
     */
    private Integer type;

    /**
     * 被举报内容ID
     */
    private Integer feedId;

    /**
     * 被举报内容类型
     */
    private Integer feedType;

    /**
     * 被举报用户ID
     */
    private Integer toUserId;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getFeedId() {
        return feedId;
    }

    public void setFeedId(Integer feedId) {
        this.feedId = feedId;
    }

    public Integer getFeedType() {
        return feedType;
    }

    public void setFeedType(Integer feedType) {
        this.feedType = feedType;
    }

    public Integer getToUserId() {
        return toUserId;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }
}
