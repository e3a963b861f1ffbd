package com.telnerex.b2c.net.requestparams;

/**
 * 商品详情附加信息参数
 */
public class ProductNativeExtraParams extends BaseRequestParams {

    /**
     * 商品ID
     */
    private Integer id;

    /**
     * 商品类型
     */
    private Integer type;

    /**
     * 卖家ID
     */
    private Integer sellerId;

    /**
     * 当前页码
     */
    private Integer page;

    /**
     * 评论条数
     */
    private Integer commentSize;

    /**
     * 喜欢用户数
     */
    private Integer likeSize;

    /**
     * 热门商品数
     */
    private Integer hotSize;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSellerId() {
        return sellerId;
    }

    public void setSellerId(Integer sellerId) {
        this.sellerId = sellerId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(Integer commentSize) {
        this.commentSize = commentSize;
    }

    public Integer getLikeSize() {
        return likeSize;
    }

    public void setLikeSize(Integer likeSize) {
        this.likeSize = likeSize;
    }

    public Integer getHotSize() {
        return hotSize;
    }

    public void setHotSize(Integer hotSize) {
        this.hotSize = hotSize;
    }
}
