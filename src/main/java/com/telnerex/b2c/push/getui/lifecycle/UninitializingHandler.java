/*
 * UnInitializing push state; execute does nothing, leaving the stop task's callback to move on.
 */
package com.telnerex.b2c.push.getui.lifecycle;

class UninitializingHandler extends StateHandler {
    public UninitializingHandler() {
        super(PushState.UnInitializing);
    }

    @Override
    public void execute() {
    }
}
