/*
 * Task whose worker-thread step initializes the push SDK. The client id case in
 * GetuiMaimaiMsgReceiver later moves PushManager2 out of Initializing.
 */
package com.telnerex.b2c.push.getui.task;

import android.util.Log;

import com.igexin.sdk.PushManager;
import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.push.getui.TaskCallback;

public class InitTask extends BaseTask {
    private static final String TAG = InitTask.class.getSimpleName();

    public InitTask(TaskCallback preTask, TaskCallback postTask) {
        super(preTask, postTask);
    }

    @Override
    protected void execute() {
        Log.d(TAG, "initializing getui sdk...");
        // The application context is used, so the SDK holds no reference to an activity.
        PushManager.getInstance().initialize(MaimaiApp.getApp().getApplicationContext());
    }
}
