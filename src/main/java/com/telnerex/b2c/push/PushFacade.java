/*
 * Singleton entry point for push: init and stop each forward to the GetuiManager singleton, so
 * callers never reach the push lifecycle directly.
 */
package com.telnerex.b2c.push;

import com.telnerex.b2c.push.getui.GetuiManager;

public class PushFacade {

    private static final PushFacade INSTANCE = new PushFacade();

    public static PushFacade getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化推送*/
    public void init() {
        GetuiManager.getInstance().init();
    }

    /**
     * 停止推送*/
    public void stop() {
        GetuiManager.getInstance().stop();
    }
}
