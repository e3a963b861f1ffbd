// Stand-in for the closed Weibo SDK's Oauth2AccessToken: reads the OAuth 2 values (uid, access_token,
// expires_in in seconds, phone_num) from an authorization result Bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid;
    private String token;
    private String phoneNum;
    private long expiresAt;

    /** Never null: a null or empty bundle gives a token whose session is not valid. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken t = new Oauth2AccessToken();
        if (bundle != null) {
            t.uid = bundle.getString("uid");
            t.token = bundle.getString("access_token");
            t.phoneNum = bundle.getString("phone_num");
            String expiresIn = bundle.getString("expires_in");
            try {
                if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
                    t.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
                }
            } catch (NumberFormatException e) {
                t.expiresAt = 0;
            }
        }
        return t;
    }

    /** True when there is a token that has not expired yet. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresAt > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
