/*
 * Singleton that drives the push lifecycle through PushManager2. init resets the state machine and
 * then advances it one step. stop calls PushManager2.start(). Both methods return true
 * unconditionally.
 */
package com.telnerex.b2c.push.getui;

import android.util.Log;

import com.telnerex.b2c.push.getui.lifecycle.PushManager2;

public class GetuiManager {

    private static final String TAG = GetuiManager.class.getSimpleName();

    private static final GetuiManager INSTANCE = new GetuiManager();
    public static GetuiManager getInstance() {
        return INSTANCE;
    }
    private GetuiManager() { }

    public boolean init() {
        Log.i(TAG, "init");
        PushManager2.getInstance().reset();
        PushManager2.getInstance().advance();

        return true;
    }

    public boolean stop() {
        PushManager2.getInstance().start();

        return true;
    }
}
