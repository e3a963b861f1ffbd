/*
 * Carries the text of a new feed post as a request parameter.
 */
package com.telnerex.b2c.net.requestparams;

/**
 * 说说（动态）
 */
public class AddFeedParams extends BaseRequestParams {

    /**
     * 文字内容
     */
    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
