package com.telnerex.b2c.net.requestparams;

/**
 * 发布图片参数
 */
public class PicObjCreateParams extends BaseRequestParams {

    /**
     * 描述
     */
    private String desc;

    /**
     * 图片地址，逗号分隔
     */
    private String imgs;

    /**
     * 关联商品ID，逗号分隔
     */
    private String iids;

    /**
     * 标签，逗号分隔
     */
    private String labels;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getIids() {
        return iids;
    }

    public void setIids(String iids) {
        this.iids = iids;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }
}
