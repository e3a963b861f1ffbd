/*
 * Builds stats GET URLs from the page id, local IPv4 address, optional user id, hashed device id,
 * channel, model and OS release, optional time range and app version. They go through
 * HttpClientUtil with a handler that discards the reply. reportUseTime and buildStatsUrl share
 * AppState.lastSaveTime: each use-time report sends the previous save time as its start, then
 * stores its own time, so consecutive reports cover back-to-back intervals.
 */
package com.telnerex.b2c.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.loopj.android.http.TextHttpResponseHandler;
import com.telnerex.b2c.MaimaiApp;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;

public class StatsReporter {

    /**
     * One shared handler serves every report, since it keeps no per-request state.
     */
    static TextHttpResponseHandler defaultHandler = new DefaultStatsHandler();

    public static String getLocalIpAddress(Context context) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                // Only eth0 and wlan0 are checked. The first non-loopback IPv4 address (no ":") is
                // returned, and any exception gives an empty string.
                if (intf.getName().toLowerCase().equals("eth0") || intf.getName().toLowerCase().equals("wlan0")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            String ipaddress = inetAddress.getHostAddress().toString();
                            if (!ipaddress.contains(":")) {
                                return ipaddress;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            return "";
        }
        return "";
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lower-case hex characters, or an empty string for
     * null input or a digest failure.
     */
    public static String md5(String str) {
        if (str == null) {
            return "";
        }

        MessageDigest messageDigest;
        byte[] digNum;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            digNum = messageDigest.digest(str.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // 16进制数字
        StringBuilder sb = new StringBuilder(digNum.length * 2);
        String tmpStr; // 临时字符串，用来存放由字节转换成的16进制字符串
        for (byte b : digNum) {
            tmpStr = Integer.toHexString(b & 0xff);
            // toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a" to
            // keep two characters per byte.
            if (tmpStr.length() < 2) {
                sb.append("0");
            }
            sb.append(tmpStr);
        }
        return sb.toString();
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // A null device id yields an empty string through md5.
            return md5(tm.getDeviceId());
        }
        return "";
    }

    public static String getChannel() {
        String channel = AppConfig.getUmengChannel();
        // A null or empty channel falls back to a fixed default.
        if (channel == null || channel.length() == 0) {
            channel = "weibo";
        }
        return channel;
    }

    public static String buildStatsUrl(Context context, String pageId, long end_time) {
        if (pageId == null) {
            return "";
        }
        String stats_uid = "";
        // 用户登出或未登录的情形
        if (UserPrefs.getUserId() != null) {
            stats_uid = "stats_uid=" + UserPrefs.getUserId() + "&";
        }
        String time_range = "";
        // A zero end_time, as page-view reports pass, omits both time parameters.
        if (end_time != 0) {
            time_range = "start_time=" + AppState.lastSaveTime + "&end_time=" + end_time + "&";
        }
        // Page id "19" is sent under a fixed page name instead of the number; any other id is sent
        // as given.
        return "http://stats.shopapp.example/stats/record?stats_id=1002&platform=22&"
                + (pageId.equals("19") ? "page_id=app_user&" : "page_id=" + pageId + "&")
                + "ip=" + getLocalIpAddress(context) + "&" + stats_uid
                + "device=" + getDeviceId(context) + "&source=" + getChannel()
                + "&os=" + Build.MODEL + "__" + Build.VERSION.RELEASE + "&" + time_range
                + "app=shopapp__" + AppUtil.getVersionName(MaimaiApp.getApp());
    }

    public static void reportUseTime(Context context) {
        long updateTime = System.currentTimeMillis();
        // The URL is built before lastSaveTime moves, so it carries the previous save time as
        // start_time and this call's time as end_time.
        String url = buildStatsUrl(context, "use_time", updateTime);
        AppState.lastSaveTime = updateTime;
        HttpClientUtil.get(url, null, defaultHandler);
    }

    public static void reportPageView(Context context, String pageId) {
        String url = buildStatsUrl(context, pageId, 0);
        HttpClientUtil.get(url, null, defaultHandler);
    }

}
