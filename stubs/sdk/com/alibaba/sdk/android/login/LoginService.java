// Stand-in for the closed Alibaba Baichuan SDK's LoginService (Taobao login); obtained from
// AlibabaSDK.getService, whose stand-in answers that the login is not available.
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LoginCallback;

public interface LoginService {

    void showLogin(Activity activity, LoginCallback callback);
}
