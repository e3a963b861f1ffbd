// Stand-in for the closed Umeng analytics SDK's AnalyticsConfig: remembers the app key and channel;
// nothing is reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {

    private static String appKey;
    private static String channel;

    public static void setAppkey(Context context, String key) {
        appKey = key;
    }

    public static void setChannel(String ch) {
        channel = ch;
    }
}
