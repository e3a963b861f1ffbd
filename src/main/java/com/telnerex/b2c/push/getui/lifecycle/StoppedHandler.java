/*
 * Handles the Stoped push state by running a stop task whose callbacks move PushManager2 to
 * UnInitializing and then back to Uninitialized.
 */
package com.telnerex.b2c.push.getui.lifecycle;

import com.telnerex.b2c.push.getui.TaskCallback;
import com.telnerex.b2c.push.getui.task.StopTask;

class StoppedHandler extends StateHandler {
    public StoppedHandler() {
        super(PushState.Stoped);
    }

    @Override
    public void execute() {
        new StopTask(new TaskCallback() {
            @Override
            public void run() {
                // Neither callback calls advance(), so initialization restarts only on the next
                // advance().
                PushManager2.getInstance().setState(new UninitializingHandler());
            }
        }, new TaskCallback() {
            @Override
            public void run() {
                PushManager2.getInstance().setState(new UninitializedHandler());
            }
        }).start();
    }
}
