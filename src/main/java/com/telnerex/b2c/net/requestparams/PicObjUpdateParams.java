package com.telnerex.b2c.net.requestparams;

/**
 * 修改图片参数
 */
public class PicObjUpdateParams extends PicObjCreateParams {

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
