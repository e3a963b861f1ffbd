package com.telnerex.b2c.net.requestparams;

/**
 * 评论参数（列表、发表、删除共用）
 */
public class CommentRequsetParams extends BaseRequestParams {

    /**
     * 评论对象（商品）ID
     */
    private Integer cid;

    /**
     * 评论对象类型
     */
    private Integer type;

    /**
     * 评论ID
     */
    private Integer id;

    /**
     * 被回复用户ID
     */
    private Integer replyUid;

    /**
     * 评论内容
     */
    private String comment;

    /**
     * 当前页码
     */
    private Integer page = 1;

    /**
     * 每页条数
     */
    private Integer num = 20;

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(Integer replyUid) {
        this.replyUid = replyUid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
