package com.telnerex.b2c.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.telnerex.b2c.util.UrlRouter;

import org.apache.commons.lang3.StringUtils;

/**
 * Trampoline opened from a push notification. op_type 1 opens the "url" extra (an app-scheme link
 * through UrlRouter, a web page in the browser); op_type 0 only brings the app up. When the app was
 * not running, MainTabActivity is started underneath first. Shows nothing and finishes at once.
 */
public class JumpActivity extends Activity {

    private static final String TAG = "JumpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int opType = intent.getIntExtra("op_type", 0);
        String url = intent.getStringExtra("url");

        // Nothing below this screen in its task: the app is not running, so build the main screen.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        if (opType == 1 && StringUtils.isNotEmpty(url)) {
            openUrl(url);
        }
        finish();
    }

    private void openUrl(String url) {
        try {
            if (UrlRouter.routeUrl(this, url)) {
                return;
            }
        } catch (RuntimeException e) {
            // The link comes from the push server; a malformed one is dropped.
            Log.w(TAG, "cannot route " + url, e);
            return;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            UrlRouter.openBrowser(this, url);
        }
    }
}
