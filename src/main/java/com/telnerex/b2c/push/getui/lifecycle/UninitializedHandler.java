/*
 * Starting point of the push lifecycle: runs the init task, whose first callback moves
 * PushManager2 to Initializing; no advance() follows, so a later advance() call starts
 * registration.
 */
package com.telnerex.b2c.push.getui.lifecycle;

import com.telnerex.b2c.push.getui.TaskCallback;
import com.telnerex.b2c.push.getui.task.InitTask;

class UninitializedHandler extends StateHandler {

    public UninitializedHandler() {
        super(PushState.UnInitialized);
    }

    @Override
    public synchronized void execute() {
        new InitTask(new TaskCallback() {
            /**
             * 正执行时
             */
            @Override
            public void run() {
                PushManager2.getInstance().setState(new InitializingHandler());
            }
        }, null).start();
    }
}
