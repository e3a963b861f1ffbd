/*
 * Handles the Initializing push state: registers the stored Getui client id, and once registration
 * reports back, moves PushManager2 to Initialized and advances straight into it.
 */
package com.telnerex.b2c.push.getui.lifecycle;

import com.telnerex.b2c.push.getui.TaskCallback;
import com.telnerex.b2c.push.getui.task.RegisterTask;
import com.telnerex.b2c.util.UserPrefs;

import org.apache.commons.lang3.StringUtils;

class InitializingHandler extends StateHandler {
    public InitializingHandler() {
        super(PushState.Initializing);
    }

    @Override
    public void execute() {
        // 推送id不为空时进行注册
        if (!StringUtils.isEmpty(UserPrefs.getGetuiClientId())) {
            // No first callback is passed; an empty client id skips this and leaves the state at
            // Initializing.
            new RegisterTask(null, new TaskCallback() {
                @Override
                public void run() {
                    PushManager2.getInstance().setState(new InitializedHandler());
                    PushManager2.getInstance().advance();
                }
            }).start();
        }
    }
}
