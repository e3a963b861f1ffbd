/*
 * Shows the splash screen and decides where to go next. onStart records the start time and, after
 * 500 ms, checkLogin either navigates at once for a logged-in user or starts the countdown thread
 * and a Weibo login. The Weibo branch verifies the account with the server, fetches profile data
 * when the account is unknown, registers it and saves the returned id and token. Every ending
 * calls waitAndNavigate, which keeps the splash up for at least two seconds. waiting lets the
 * timeout navigate only if no login path has finished, and navigated makes navigate open the next
 * screen once.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Token;
import com.telnerex.b2c.model.WbDetailInfo;
import com.telnerex.b2c.net.acc.WeiboRegistAcc;
import com.telnerex.b2c.net.acc.WeiboUserInfoAcc;
import com.telnerex.b2c.net.acc.WeiboVerifyAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.WbUserInfoParams;
import com.telnerex.b2c.net.requestparams.WeiboRegistParams;
import com.telnerex.b2c.net.requestparams.WeiboVerifyParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.UserPrefs;
import com.telnerex.b2c.util.WeiboLoginManager;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {

    private SplashCountdownThread splashTimer;
    /**
     * Cleared by waitAndNavigate; while it is still true, onTimeout navigates instead.
     */
    private boolean waiting = true;
    /**
     * Reset in every onStart, so the two-second minimum counts from the latest start, not from
     * creation.
     */
    private long startTime = 0;
    /**
     * Guard so that the timeout and the login callbacks, which can each call navigate, open only
     * one screen.
     */
    private boolean navigated = false;
    String nickName; // 临时保存微博用户的nickname
    String avatarUrl; // 临时保存微博用户的头像链接
    /**
     * Weibo uid and token read by fetchWeiboUserInfo and registerWeibo; verifyWeibo takes its own
     * parameters with the same names.
     */
    String weiboUid;
    String wbToken;
    Oauth2AccessToken accessToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initCommonViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        CommonUtils.initServerConfig();
    }
    private void startTimer() {
        splashTimer = new SplashCountdownThread(this, 0);
        splashTimer.start();
    }
    private void cancelTimer() {
        // Does nothing when the timer never started, as for an already logged-in user.
        if (splashTimer != null) {
            splashTimer.setSeconds(1125);
        }
    }
    /**
     * Synchronized together with waitAndNavigate, so the waiting check and its reset cannot
     * interleave.
     */
    final synchronized void onTimeout() {
        if (this.waiting) {
            navigate(false);
        }
    }
    /**
     * 检查用户是否已登录，未登录就用微博登录
     */
    final void checkLogin() {
        // A logged-in user skips the timer and the Weibo login entirely.
        if(UserPrefs.isLoggedIn()){
            waitAndNavigate(false);
        }else{
            startTimer();
            weiboLogin();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
        AppState.lastSaveTime=System.currentTimeMillis();
        startTime = System.currentTimeMillis();
        StatsReporter.reportPageView(this, "19");
        AppState.lastSyncTime=System.currentTimeMillis();
        // checkLogin runs 500 ms after each start, so it runs again if the activity restarts
        // before navigating.
        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                checkLogin();
            }
        }, 500);
    }
    @Override
    protected void onDestroy() {
        this.cancelTimer();
        super.onDestroy();
    }
    /**
     * 导航方法 ，第一次进入app导航到引导页面，不是第一次进入，导航到首页面
     */
    void navigate(boolean wb) {
        // wb is true only after a new Weibo registration. Both branches still prefer the user
        // guide when UserPrefs asks for it, and the askRecomm extra is added only when wb is true.
        if (!this.navigated) {
            Intent intent = null;
            if(wb){//如果新注册的用户，就引导去推荐一些内容
                if(UserPrefs.isShowUserGuide()){
                    intent = new Intent(this, UserGuideActivity.class);
                }else{
                    intent = new Intent(this, RegisterRecommendActivity.class);
                }
                intent.putExtra("askRecomm", wb);
            }else{
                if(UserPrefs.isShowUserGuide()){
                    intent = new Intent(this, UserGuideActivity.class);
                }else{
                    intent = new Intent(this, MainTabActivity.class);
                }
            }

            // Starting, finishing and setting the flag make this the single exit from the splash.
            this.startActivity(intent);
            finish();
            this.navigated = true;
        }
    }
    private synchronized void waitAndNavigate(final boolean wb) {
        this.waiting = false;
        // Despite its name, remain is the time elapsed since onStart. At 700 ms the navigation is
        // posted 2000 - 700 = 1300 ms later; at 2000 ms or more it happens at once.
        long remain = System.currentTimeMillis() - this.startTime;
        if (remain >= 2000) {
            this.navigate(wb);
        } else {
            getHandler().postDelayed(new Runnable() {
                public void run() {
                    navigate(wb);
                }
            }, 2000 - remain);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to WeiboLoginManager.
        WeiboLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    /***************************************微博登录**************************************/
    final void fetchWeiboUserInfo() {
        WbUserInfoParams params=new WbUserInfoParams();
        params.setUid(weiboUid);
        params.setAccessToken(wbToken);
        params.setSource("YOUR_WEIBO_APP_KEY");
        WeiboUserInfoAcc infoAcc= new WeiboUserInfoAcc(params, new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onUserInfoFailure(statusCode, (WbDetailInfo)result);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseApiResult result) {
                onUserInfoSuccess((WbDetailInfo)result);
            }

            public void onUserInfoFailure(int statusCode, WbDetailInfo result) {

                // A failed profile fetch that still carries a nickname goes on to local
                // registration with that nickname and avatar; without one the splash just
                // navigates.
                if (result != null && result.getNick() != null) {
                    nickName = result.getNick();
                    avatarUrl = result.getAvatar();
                    registerWeibo();
                } else {
                    waitAndNavigate(false);
                }
            }

            public void onUserInfoSuccess(WbDetailInfo result) {

                // A successful fetch navigates without registering.
                waitAndNavigate(false);
            }

        });
        infoAcc.access();
    }

    private void weiboLogin() {
        // When loginWithWeibo returns false the splash navigates right away; the timer keeps
        // running, but onTimeout then finds waiting already false.
        if(!WeiboLoginManager.getInstance().loginWithWeibo(this,new SplashAuthListener(this))){
            waitAndNavigate(false);
        }
    }
    //验证微博账号是否已登录
    final void verifyWeibo(String weiboUid, String wbToken) {
        WeiboVerifyParams params=new WeiboVerifyParams();
        params.setWbToken(wbToken);
        params.setWeiboUid(weiboUid);
        WeiboVerifyAcc verifyAcc = new WeiboVerifyAcc(params, new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onVerifyFailure(statusCode, (CommonApiResult<Token>)result);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseApiResult result) {
                onVerifySuccess((CommonApiResult<Token>)result);
            }

            public void onVerifyFailure(int statusCode, CommonApiResult<Token> result) {
                // Only ApiUrls.codeA, treated as not registered, leads on to fetching user info;
                // any other failure just navigates.
                if (statusCode == ApiUrls.codeA) {
                    fetchWeiboUserInfo(); // 未注册
                } else {
                    waitAndNavigate(false);
                }
            }

            public void onVerifySuccess(CommonApiResult<Token> result) {
                // A successful reply whose token is null or empty is handled like an unregistered
                // account.
                if (result.getData().getToken() == null || result.getData().getToken().length() == 0) {
                    fetchWeiboUserInfo(); // Token不存在
                } else {
                    saveToken(result);
                    waitAndNavigate(false);
                }
            }

        });
        verifyAcc.access();
    }
    private void saveToken(CommonApiResult<Token> result) {
        Token mobile = result.getData();
        // Stores id when it is present, otherwise uid, as the user id.
        String uid = (mobile.getId() == null || mobile.getId().length() == 0) ? mobile.getUid() : mobile.getId();
        UserPrefs.saveUserIdAndToken(uid,mobile.getToken());
        UserPrefs.setLoggedIn(true);
        AppUtil.resetAppState();
    }
    // 微博用户在本地注册
    final void registerWeibo() {
        WeiboRegistParams params=new WeiboRegistParams();
        params.setNickName(nickName);
        params.setWbToken(wbToken);
        params.setWeiboUid(weiboUid);
        params.setAvatar(avatarUrl);
        WeiboRegistAcc registAcc = new WeiboRegistAcc(params, new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onRegisterFailure(statusCode, (CommonApiResult<Token>)result);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseApiResult result) {
                onRegisterSuccess((CommonApiResult<Token>)result);
            }

            public void onRegisterFailure(int statusCode, CommonApiResult<Token> result) {
                // A registration failure still navigates as an existing user, with nothing saved.
                waitAndNavigate(false);
            }

            public void onRegisterSuccess(CommonApiResult<Token> result) {
                Token tk = result.getData();
                // Copies uid into id, because onLoginSuccess stores getId.
                if (tk.getUid() != null && tk.getUid().length() != 0) {
                    tk.setId(tk.getUid());
                }
                onLoginSuccess(tk);
            }

        });
        registAcc.access();

    }

    private void onLoginSuccess(Token weiBoToken) {

        // A null token skips saving but still resets app state and navigates as a newly registered
        // user.
        if (weiBoToken != null) {
            UserPrefs.saveUserIdAndToken(weiBoToken.getId(), weiBoToken.getToken());
            UserPrefs.setLoggedIn(true);
        }
        AppUtil.resetAppState();
        // Passing true routes to the recommendation screen, or the guide, with askRecomm set.
        waitAndNavigate(true);
    }
    /***************************************微博登录**************************************/
}
