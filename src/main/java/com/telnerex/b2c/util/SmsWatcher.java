package com.telnerex.b2c.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsWatcher {

    /**
     * Only message bodies containing this text are scanned for a code.
     */
    private static final String SMS_KEYWORD = "\u7ea2\u4eba\u6dd8";

    private SmsObserver observer = null;
    Activity activity = null;

    SmsCallback callback = null;

    public SmsWatcher(Activity activity) {
        this.activity = activity;

        this.observer = new SmsObserver(this, new Handler());
    }

    /**
     * Returns the last run of digits and dots that is exactly six characters long, or "" when
     * there is none. Body "a 123456 b 654321" gives "654321"; a seven-digit run is skipped.
     */
    public static String extractCode(String body) {
        String code = "";
        if (containsKeyword(body)) {
            Pattern pattern = Pattern.compile("[0-9\\.]+");
            Matcher matcher = pattern.matcher(body);
            while (matcher.find()) {
                if (matcher.group().length() == 6) {
                    code = matcher.group();
                }
            }
        }
        return code;
    }

    private static boolean containsKeyword(String body) {
        return !TextUtils.isEmpty(body) && body.contains(SMS_KEYWORD);
    }

    /**
     * Watches the whole SMS provider tree. setCallback must have been called before a message
     * arrives.
     */
    public void register() {
        ContentResolver resolver = this.activity.getContentResolver();
        resolver.registerContentObserver(Uri.parse("content://sms/"), true, observer);
    }

    public void unregister() {
        this.activity.getContentResolver().unregisterContentObserver(observer);
    }

    public void setCallback(SmsCallback cb) {
        this.callback = cb;
    }
}
