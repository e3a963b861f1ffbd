// Stand-in for the closed Weibo SDK's WeiboException: an unchecked exception with a message.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
