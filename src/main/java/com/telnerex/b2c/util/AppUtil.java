/*
 * Collects app-wide helpers: error-message lookup, login redirection, package version reads, date
 * parsing and relative-time formatting, cookie setup for web views, and small resource and screen
 * queries. formatRelativeTime compares against three day and year boundaries that the static
 * initializer computes once from the shared calendar; they stay fixed until initTimeBoundaries is
 * called again. The login helpers start the login screen from the activity stored by
 * setCurrentActivity when one is set, and from the application context otherwise. resetAppState
 * runs a chain of refresh steps ending in syncCookies, which writes the user id, token and hashed
 * device id as cookies.
 */
package com.telnerex.b2c.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sina.weibo.sdk.utils.MD5;
import com.umeng.analytics.AnalyticsConfig;
import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.R;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.ErrorCode;
import com.telnerex.b2c.push.getui.lifecycle.PushManager2;
import com.telnerex.b2c.ui.activity.LoginActivity;
import com.telnerex.b2c.ui.fragment.HomeFragment;
import com.telnerex.b2c.ui.fragment.MeFragment;
import com.telnerex.b2c.ui.widget.MultiStepScaleAnimation;

import java.io.File;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class AppUtil {

    /**
     * Shared scratch calendar reused by initTimeBoundaries; its fields are overwritten on each
     * call.
     */
    private static final Calendar calendar = Calendar.getInstance();
    /**
     * Millisecond boundaries used by formatRelativeTime: midnight today, midnight yesterday and
     * midnight on January 1 of the current year, all as of the last initTimeBoundaries call.
     */
    private static long todayStart = 0;
    private static long yesterdayStart = 0;
    private static long yearStart = 0;

    /**
     * Held statically so helpers without a context can launch screens; null until
     * setCurrentActivity is called.
     */
    private static Activity currentActivity;

    static {
        initTimeBoundaries();
    }

    /**
     * Sets the calendar to now twice: the first pass truncates to the day for todayStart and steps
     * back one day for yesterdayStart, and the second moves to January, day one, for yearStart.
     */
    public static void initTimeBoundaries() {
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        todayStart = calendar.getTimeInMillis();

        // Steps back from today's midnight rather than from now, so yesterdayStart is also a
        // midnight.
        calendar.add(Calendar.DATE, -1);
        yesterdayStart = calendar.getTimeInMillis();

        // Restarts from the current date because the calendar was moved to yesterday above.
        calendar.setTime(new Date());
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DATE, calendar.getMinimum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        yearStart = calendar.getTimeInMillis();
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity a) {
        currentActivity = a;
    }

    /**
     * Falls back in two steps: an empty msg is replaced by the ErrorCode text for code, and if
     * that is empty too, the UNKNOWN text is returned.
     */
    public static String resolveErrorMessage(int code, String msg) {
        if (StringUtils.isEmpty(msg)) {
            msg = ErrorCode.getErrorMsg(code);
        }
        return (StringUtils.isEmpty(msg))? ErrorCode.UNKNOWN.getMsg() : msg;
    }

    public static String getResultErrorMessage(BaseApiResult result) {
        int code;
        String msg;
        // A null result is treated as the UNKNOWN code and text.
        if (result == null) {
            code = ErrorCode.UNKNOWN.getCode();
            msg = ErrorCode.UNKNOWN.getMsg();
        }
        else {
            code = result.getCode();
            msg = result.getMsg();
        }
        return resolveErrorMessage(code, msg);
    }

    public static void redirectToLogin() {
        // The flag is cleared first, so checkLogin reports logged-out from here on whichever
        // branch starts the screen.
        UserPrefs.setLoggedIn(false);
        Context context = AppUtil.getCurrentActivity();
        if (context != null) {
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
        }
        else {
            context = MaimaiApp.getApp();
            Intent i = new Intent(context, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * Returns the stored flag; when it is false this also opens the login screen, so callers only
     * need to stop on false.
     */
    public static boolean checkLogin() {
        boolean loggedIn = UserPrefs.isLoggedIn();
        if (!loggedIn) {
            redirectToLogin();
        }

        return loggedIn;
    }

    public static Drawable createPlaceholderDrawable() {
        Context context = MaimaiApp.getApp();
        int c = context.getResources().getColor(R.color.img_place_holder);
        return new ColorDrawable(c);
    }

    /**
     * Returns 0 when the package lookup throws or yields null.
     */
    public static int getVersionCode(Context context) {
        PackageInfo p;
        try {
            p = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return p != null ? p.versionCode : 0;
    }

    /**
     * Returns an empty string on lookup failure, mirroring getVersionCode.
     */
    public static String getVersionName(Context context) {
        PackageInfo p;
        try {
            p = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return p != null ? p.versionName : "";
    }

    public static String buildUserUrl(int userId) {
        // Example: userId 42 gives mallHost followed by /user/index?userid=42.
        @SuppressLint("DefaultLocale") String url = String.format("%s/user/index?userid=%d", ApiUrls.mallHost, userId);
        return url;
    }

    /**
     * Expects yyyy-MM-dd HH:mm:ss; text that fails to parse falls back to the current time instead
     * of null.
     */
    public static Date parseDateString(String s) {
        Date d;
        try {
            d = DateUtils.parseDate(s, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
            d = new Date();
        }

        return d;
    }

    /**
     * A date that cannot be parsed becomes now, so it is shown as within one minute.
     */
    public static String formatRelativeTime(Context context, String dateStr) {
        Date date = parseDateString(dateStr);
        Calendar c = DateUtils.toCalendar(date);

        String res;
        long time = date.getTime();
        long now = System.currentTimeMillis();
        long delta = now - time;

        // The first matching bucket wins: under one minute, under one hour, under 24 hours, then
        // calendar yesterday, then this year, then older. A future time has a negative delta and
        // lands in the first bucket. Example: 90 minutes ago is 5,400,000 ms, which fails the
        // first two tests and gives 5,400,000 / 3,600,000 = 1 hour. The yesterday bucket is
        // reached only after 24 hours, e.g. 19:00 yesterday viewed at 20:00 today.
        if (delta < 60 * 1000) {
            // 1分钟内
            res = context.getString(R.string.one_miniute_ago);
        }
        else if (delta < 60 * 60 * 1000) {
            // 小于60分钟
            res = String.format(context.getString(R.string.some_miniutes_ago), delta / (60 * 1000));
        }
        else if (delta < 24 * 3600 * 1000) {
            // 小于24小时
            res = String.format(context.getString(R.string.some_hours_ago), delta / (3600 * 1000));
        }
        else if (time >= yesterdayStart && time < todayStart) {
            // 昨天
            res = String.format(context.getString(R.string.yesterday_frt), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        }
        else if (time >= yearStart) {
            // 今年
            res = String.format(context.getString(R.string.this_year_frt), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        }
        else {
            // 去年或更早
            res = String.format(context.getString(R.string.last_year_frt), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        }

        return res;
    }

    public static Animation createSlideAnimation() {
        return new MultiStepScaleAnimation(false, ApiUrls.scaleFactors);
    }

    public static void initAnalytics(Context appContext) {
        AnalyticsConfig.setAppkey(appContext, AppConfig.getUmengAppKey());
        AnalyticsConfig.setChannel(AppConfig.getUmengChannel());
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the external storage root plus a maimai folder with a trailing separator, so callers
     * can append a file name directly; the directory is not created here.
     */
    public static String getAppDirectory() {
        StringBuilder appDir = new StringBuilder();
        appDir.append(Environment.getExternalStorageDirectory());
        appDir.append(File.separator);
        appDir.append("maimai");
        appDir.append(File.separator);
        return appDir.toString();
    }

    /**
     * Cookies are synced last, from the application context, so they reflect whatever UserPrefs
     * holds at that point.
     */
    public static void resetAppState() {
        BaichuanHelper.configureTrade();
        HomeFragment.setNeedRefresh(true);
        MeFragment.setWidgetEnabled(true);
        PushManager2.getInstance().advance();
        syncCookies(MaimaiApp.getApp());
    }

    /** 同步cookies */
    public static void syncCookies(Context appContext) {
        // createInstance must run before CookieSyncManager.getInstance at the end, which throws if
        // no instance exists.
        CookieSyncManager.createInstance(appContext);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.setAcceptCookie(true); // 允许接受 cookies
        //如果没有特殊需求，这里只需要将session id以"key=value"形式作为cookie即可
        if (StringUtils.isNotEmpty(UserPrefs.getUserId())) {
            cookieManager.setCookie(ApiUrls.domainSuffix, "mm_uid=" + UserPrefs.getUserId() + ";");
            cookieManager.setCookie(ApiUrls.domainSuffix, "mm_token=" + UserPrefs.getUserToken() + ";");
            cookieManager.setCookie(ApiUrls.domainSuffix, "mm_wm_uuid=" + MD5.hexdigest(StorageUtils.getDeviceId(appContext) )+ ";");
        }
        else {
            cookieManager.setCookie(ApiUrls.domainSuffix, "mm_uid=" + ";");
            cookieManager.setCookie(ApiUrls.domainSuffix, "mm_token=" + ";");
            cookieManager.setCookie(ApiUrls.domainSuffix, "mm_wm_uuid=" + ";");
        }
        // Flushes the cookie changes to persistent storage.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Pixel width from the application's display metrics, which follow the current orientation.
     */
    public static int getScreenWidth() {
        Context context = MaimaiApp.getApp();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

}
