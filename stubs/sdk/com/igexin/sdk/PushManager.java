// Stand-in for the closed Getui (igexin) push SDK's PushManager. No push service is here:
// initialize only remembers the context, stopService forgets it.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private volatile Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    public void stopService(Context context) {
        this.context = null;
    }
}
