/*
 * Handles the Initialized push state by running a user-switch task when a user is logged in; its
 * callbacks move the shared PushManager2 to Starting and then to Started.
 */
package com.telnerex.b2c.push.getui.lifecycle;

import com.telnerex.b2c.push.getui.TaskCallback;
import com.telnerex.b2c.push.getui.task.SwitchUserTask;
import com.telnerex.b2c.util.UserPrefs;

class InitializedHandler extends StateHandler {

    public InitializedHandler() {
        super(PushState.Initialized);
    }

    @Override
    public void execute() {
        // 若已登录，切换用户
        if (UserPrefs.isLoggedIn()) {
            // Reached only when logged in; otherwise the state stays Initialized until something
            // else sets it.
            new SwitchUserTask(new TaskCallback() {
                @Override
                public void run() {
                    PushManager2.getInstance().setState(new StartingHandler());
                }
            }, new TaskCallback() {
                @Override
                public void run() {
                    PushManager2.getInstance().setState(new StartedHandler());
                }
            }).start();
        }
    }
}
