/*
 * Keeps the user's session, cached profile, push client id, developer settings and a few UI flags
 * in one private SharedPreferences file called maimai_user_pref. Every write uses commit(), which
 * saves synchronously before returning. Logging out through setLoggedIn(false) or clearUserSession
 * removes the id, token, login flag and Weibo credentials. It keeps the cached profile, the guide
 * flag, the developer settings and the last saved account. getUserDetail rebuilds a UserDetail
 * from the keys saveUserDetail writes; sex and counts are stored as ints and turned back into
 * strings.
 */
package com.telnerex.b2c.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.model.UserDetail;
import com.telnerex.b2c.model.UserLevel;

/**
 * 类说明：用户属性.
 */
public class UserPrefs {

    /**
     * Opened during static initialisation, so MaimaiApp.getApp() must already return the
     * application when this class is first used.
     */
    private static SharedPreferences prefs = MaimaiApp.getApp().getSharedPreferences(
            "maimai_user_pref", Context.MODE_PRIVATE);

    public static String getUserId() {
        // Null until saveUserIdAndToken has run, and again after a logout.
        return prefs.getString("user_id", null);
    }

    public static String getUserToken() {
        return prefs.getString("user_token", null);
    }

    /**
     * Both values go into one commit, so they are written together.
     */
    public static void saveUserIdAndToken(String user_id, String user_token) {
        Editor editor = prefs.edit();
        editor.putString("user_id", user_id);
        editor.putString("user_token", user_token);
        editor.commit();
    }

    public static boolean isLoggedIn() {
        // The flag is kept apart from the id and token and defaults to false.
        return prefs.getBoolean("is_login", false);
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        if (isLoggedIn) {
            // Setting true only writes the flag; the id and token must be stored through
            // saveUserIdAndToken.
            prefs.edit().putBoolean("is_login", isLoggedIn).commit();
        } else {
            clearUserSession();
        }
    }

    public static boolean isShowUserGuide() {
        // Defaults to true, so the guide shows until it is set to false.
        return prefs.getBoolean("show_user_guide", true);
    }

    public static void setShowUserGuide(boolean showGuide) {
        prefs.edit().putBoolean("show_user_guide", showGuide).commit();
    }

    public static void clearUserSession() {
        Editor editor = prefs.edit();
        editor.remove("user_id");
        editor.remove("user_token");
        editor.remove("is_login");
        editor.remove("weibo_id");
        editor.remove("weibo_token");
        editor.commit();
    }

    public static void setWeiboId(String id) {
        prefs.edit().putString("weibo_id", id).commit();
    }

    public static void setWeiboToken(String token) {
        prefs.edit().putString("weibo_token", token).commit();
    }

    public static UserDetail getUserDetail() {
        UserDetail userDetail = new UserDetail();
        userDetail.setAvatar(prefs.getString("user_img", null));
        userDetail.setDescription(prefs.getString("user_sign", null));
        UserLevel levelInfo = new UserLevel();
        levelInfo.setName(prefs.getString("user_profession", null));
        userDetail.setLevelInfo(levelInfo);
        userDetail.setNickname(prefs.getString("user_nick", null));
        // A missing sex reads as 0 and comes back as "0"; the fan and follow counts default to "0"
        // the same way.
        userDetail.setSex(String.valueOf(prefs.getInt("user_sex", 0)));
        userDetail.setMobilenum(prefs.getString("user_mobile", null));
        userDetail.setWeiboid(prefs.getString("user_weibo", null));
        userDetail.setShoplogo(prefs.getString("user_shoplogo", null));
        userDetail.setShopName(prefs.getString("user_shopname", null));
        userDetail.setFansNum(String.valueOf(prefs.getInt("user_fancenum", 0)));
        userDetail.setFollowNum(String.valueOf(prefs.getInt("user_follownum", 0)));
        userDetail.setCerfityName(prefs.getString("user_certify", null));
        return userDetail;
    }

    public static void saveUserDetail(UserDetail userDetail) {
        Editor editor = prefs.edit();
        editor.putString("user_img", userDetail.getAvatar());
        editor.putString("user_sign", userDetail.getDescription());
        // A null level info is saved as an empty string, so it reads back as "" rather than null.
        editor.putString("user_profession", (userDetail.getLevelInfo() != null) ?
                userDetail.getLevelInfo().getName() : "");
        // Stores the result of CommonUtils.getDisplayName, not the raw nickname.
        editor.putString("user_nick", CommonUtils.getDisplayName(userDetail));
        editor.putInt("user_sex", CommonUtils.parseSex(userDetail.getSex()));
        editor.putString("user_mobile", userDetail.getMobilenum());
        editor.putString("user_weibo", userDetail.getWeiboid());
        editor.putString("user_shoplogo", userDetail.getShoplogo());
        editor.putString("user_shopname", userDetail.getShopName());
        editor.putString("user_certify", userDetail.getCerfityName());
        // Null counts are saved as 0. Other values go through Integer.parseInt, so non-numeric
        // text throws before commit and nothing from this call is saved.
        editor.putInt("user_follownum", userDetail.getFollowNum() == null ? 0 :Integer.parseInt(userDetail.getFollowNum()));
        editor.putInt("user_fancenum", userDetail.getFansNum() == null ? 0 : Integer.parseInt(userDetail.getFansNum()));
        editor.commit();

    }

    public static String getGetuiClientId() {
        return prefs.getString("getui_client_id", null);
    }

    public static void setGetuiClientId(String clientId) {
        prefs.edit().putString("getui_client_id", clientId).commit();
    }
/*---------------------------------------开发者模式设置--------------------------------------*/
    public static boolean isDebugOn() {
        // Key names are read as they stand, so renaming any stored key loses values already saved
        // under the old name.
        return prefs.getBoolean("deleloper_debugon", false);
    }

    public static void setDebugOn(boolean isDebug) {
        prefs.edit().putBoolean("deleloper_debugon", isDebug).commit();
    }

    public static boolean isDeveloperConfig() {
        return prefs.getBoolean("deleloper_config", false);
    }

    public static void setDeveloperConfig(boolean isConfig) {
        prefs.edit().putBoolean("deleloper_config", isConfig).commit();
    }

    public static int getEnvType() {
        // Defaults to 0 when no environment has been stored.
        return prefs.getInt("deleloper_env_type", 0);
    }

    public static void setEnvType(int isDebug) {
        prefs.edit().putInt("deleloper_env_type", isDebug).commit();
    }

    public static String getCustomApi() {
        // Defaults to an empty string rather than null, as do the other developer and account
        // strings.
        return prefs.getString("deleloper_cus_api", "");
    }

    public static void setCustomApi(String api) {
        prefs.edit().putString("deleloper_cus_api", api).commit();
    }

    public static String getCustomMall() {
        return prefs.getString("deleloper_cus_mall", "");
    }

    public static void setCustomMall(String mall) {
        prefs.edit().putString("deleloper_cus_mall", mall).commit();
    }

    public static String getLastAccountSave() {
        return prefs.getString("account_last_save", "");
    }

    public static void setLastAccountSave(String lastUname) {
        prefs.edit().putString("account_last_save", lastUname).commit();
    }
/*---------------------------------运动展示日期--------------------------------------*/
    public static String getExerciseShowDate() {
        // Stored and returned as plain text, with no parsing in this class.
        return prefs.getString("exceise_show_date", "");
    }

    public static void setExerciseShowDate(String date) {
        prefs.edit().putString("exceise_show_date", date).commit();
    }

}
