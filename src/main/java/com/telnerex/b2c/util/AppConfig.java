/*
 * Loads config.properties from the app's assets once, when the class is first touched, and exposes
 * some of its entries along with fixed constants. If loading fails, the error is logged and the
 * Properties stays empty, so the Umeng getters return null.
 */
package com.telnerex.b2c.util;

import com.telnerex.b2c.MaimaiApp;

import java.io.IOException;
import java.util.Properties;

public class AppConfig {

    private static final Properties properties = new Properties();

    /** Withdrawal states as Deposite.getIsfin() gives them. */
    public static final String DEPOSITE_PROCESSING = "0";
    public static final String DEPOSITE_SUCCESS = "1";
    public static final String DEPOSITE_FAILED = "2";

    /** The page behind the "more" row of the older personal centre. */
    public static String extraUrl = ApiUrls.wapIndexUrl;

    static {
        try {
            // Needs MaimaiApp.getApp() to already return the running application, because the
            // assets come from it.
            properties.load(MaimaiApp.getApp().getAssets().open("config.properties"));
        } catch (IOException e) {
            FileLogger.getInstance().writeLog(3, e.getMessage());
        }
    }

    public static String getUmengAppKey() {
        // Returns null when the key is absent from the file.
        return properties.getProperty("UMENG_APPKEY");
    }

    public static String getUmengChannel() {
        return properties.getProperty("UMENG_CHANNEL");
    }

}
