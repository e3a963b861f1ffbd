/*
 * Handles Sina Weibo authorization on the splash screen. A valid token has its uid and token
 * string saved on SplashActivity and in UserPrefs, and verifyWeibo is then posted to the main
 * handler. An invalid session, a cancel or an error each call navigate(false) instead.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.telnerex.b2c.util.UserPrefs;

class SplashAuthListener implements WeiboAuthListener{

    @Override
    public void onComplete(Bundle bundle) {
        // accessToken holds the parsed token object, while wbToken below holds its string form.
        activity.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        if (activity.accessToken.isSessionValid()) {
            activity.weiboUid = activity.accessToken.getUid();
            activity.wbToken = activity.accessToken.getToken();
            UserPrefs.setWeiboId(activity.weiboUid);
            UserPrefs.setWeiboToken(activity.wbToken);
            BaseActivity.getHandler().post(new Runnable() {

                public void run() {
                    activity.verifyWeibo(activity.weiboUid, activity.wbToken);
                }

                final SplashActivity activity = SplashAuthListener.this.activity;
            });
        } else {
            // This is the same navigate(false) path as cancel and error, so an invalid token never
            // reaches verification.
            activity.navigate(false);
        }
    }

    @Override
    public void onCancel() {
        activity.navigate(false);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.navigate(false);
    }

    final SplashActivity activity;

    SplashAuthListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }
}
