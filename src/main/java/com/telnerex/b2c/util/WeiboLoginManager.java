/*
 * Runs Weibo single sign-on through the Weibo SDK from a lazily created singleton. loginWithWeibo
 * builds a fresh AuthInfo and SsoHandler for the given activity. It starts quick authorization
 * only when the Weibo app is installed, and otherwise returns false. The activity must forward
 * onActivityResult here so the stored SsoHandler can finish the flow.
 */
package com.telnerex.b2c.util;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboLoginManager {
    private static WeiboLoginManager instance;
    private AuthInfo authInfo;
    /**
     * Replaced on every login call, so results are always delivered to the handler from the latest
     * attempt.
     */
    private SsoHandler ssoHandler;

    public static WeiboLoginManager getInstance() {
        // Created on the first call and shared afterwards.
        if (instance == null) {
            instance = new WeiboLoginManager();
        }
        return instance;
    }

    public boolean loginWithWeibo(Activity activity, WeiboAuthListener listener) {
        authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://daren.shop.example/admin/user/wbcallback",
                                "invitation_write,friendships_groups_read,statuses_to_me_read,follow_app_official_microblog");
        ssoHandler = new SsoHandler(activity, authInfo);
        IWeiboShareAPI weiboAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY", false);
        // When the Weibo app is missing, no authorization starts and the listener is never called.
        if (weiboAPI.isWeiboAppInstalled()) {
            ssoHandler.quickAuthorizeAsync(listener);
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignored until a login has created the handler.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
