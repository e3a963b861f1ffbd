package com.telnerex.b2c.net.requestparams;

/**
 * 修改商品参数
 */
public class ProductUpdateParams extends BaseRequestParams {

    /**
     * 商品ID
     */
    private Integer iid;

    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String desc;

    /**
     * 图片地址，逗号分隔
     */
    private String imgs;

    /**
     * 标签，逗号分隔
     */
    private String labels;

    /**
     * 淘宝链接
     */
    private String taobaoUrl;

    /**
     * 价格
     */
    private Float price;

    public Integer getIid() {
        return iid;
    }

    public void setIid(Integer iid) {
        this.iid = iid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getTaobaoUrl() {
        return taobaoUrl;
    }

    public void setTaobaoUrl(String taobaoUrl) {
        this.taobaoUrl = taobaoUrl;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }
}
