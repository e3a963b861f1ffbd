// Stand-in for the closed Weibo SDK's IWeiboShareAPI: only the client-installed check.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();
}
