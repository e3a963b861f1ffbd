package com.telnerex.b2c.net.requestparams;

/**
 * 通知列表参数
 */
public class NoticeGetListParams extends BaseRequestParams {

    /**
     * 通知类型，逗号分隔
     */
    private String type;

    /**
     * 通知状态
     */
    private Integer status;

    /**
     * 是否只取数量（1 = 是）
     */
    private Integer isCount;

    /**
     * 当前页码
     */
    private Integer page = 1;

    /**
     * 客户端版本号
     */
    private String version;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsCount() {
        return isCount;
    }

    public void setIsCount(Integer isCount) {
        this.isCount = isCount;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
