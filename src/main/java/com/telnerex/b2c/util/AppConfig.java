package com.telnerex.b2c.util;

import com.telnerex.b2c.MaimaiApp;

import java.io.IOException;
import java.util.Properties;

public class AppConfig {

    private static final Properties properties = new Properties();

    static {
        try {
            properties.load(MaimaiApp.getApp().getAssets().open("config.properties"));
        } catch (IOException e) {
            FileLogger.getInstance().writeLog(3, e.getMessage());
        }
    }

    public static String getUmengAppKey() {
        return properties.getProperty("UMENG_APPKEY");
    }

    public static String getUmengChannel() {
        return properties.getProperty("UMENG_CHANNEL");
    }

}
