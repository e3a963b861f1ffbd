/*
 * Task whose worker-thread step stops the push SDK service. Its log line uses the TAG inherited
 * from BaseTask, so it appears under "BaseTask".
 */
package com.telnerex.b2c.push.getui.task;

import android.util.Log;

import com.igexin.sdk.PushManager;
import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.push.getui.TaskCallback;

public class StopTask extends BaseTask {

    public StopTask(TaskCallback preTask, TaskCallback postTask) {
        super(preTask, postTask);
    }

    @Override
    protected void execute() {
        Log.d(TAG, "stopping sdk...");
        PushManager.getInstance().stopService(MaimaiApp.getApp().getApplicationContext());
    }
}
