package com.telnerex.b2c.net.requestparams;

/**
 * 删除图片参数
 */
public class PicObjDeleteParams extends BaseRequestParams {

    /**
     * 图片ID
     */
    private Integer pid;

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }
}
