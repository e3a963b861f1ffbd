/*
 * Handles the result of Sina Weibo authorization for LoginActivity. A valid token has its uid and
 * token copied onto the activity and into UserPrefs, and verification is then posted to the main
 * handler. A cancel shows a toast, and an error posts a fresh authorization attempt.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

class LoginAuthListener implements WeiboAuthListener{

    LoginAuthListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    public void onComplete(Bundle bundle)
    {
        activity.weiboToken = Oauth2AccessToken.parseAccessToken(bundle);
        // An invalid session ends here with no message and no retry.
        if(activity.weiboToken.isSessionValid())
        {
            String phone = activity.weiboToken.getPhoneNum();
            System.out.println((new StringBuilder("kkkkkkkk accceess     id:")).append(activity.weiboToken.getUid()).append("  phone:").append(phone).toString());
            activity.weiboUid = activity.weiboToken.getUid();
            activity.accessToken = activity.weiboToken.getToken();
            UserPrefs.setWeiboId(activity.weiboUid);
            UserPrefs.setWeiboToken(activity.accessToken);
            // Verification runs through BaseActivity's handler rather than inside this SDK
            // callback. The runnable reads the uid and token just stored on the activity.
            BaseActivity.getHandler().post(new Runnable() {

                public void run()
                {
                    activity.verifyWeiboToken(activity.weiboUid, activity.accessToken);
                }

                final LoginActivity activity = LoginAuthListener.this.activity;
            }
);
        }
    }

    public void onCancel()
    {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.sso_cancel));
    }

    public void onWeiboException(WeiboException weiboexception)
    {
        // Any Weibo error starts authorization again through the handler, with no limit on how
        // many times.
        BaseActivity.getHandler().post(new Runnable() {

            public void run()
            {
                activity.authorizeSinaWeibo();
            }

            final LoginActivity activity;

            
            {
                activity = LoginAuthListener.this.activity;
            }
        }
);
    }

    final LoginActivity activity;
}
