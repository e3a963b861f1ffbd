/*
 * Stopping push state; execute does nothing, so advance() leaves it unchanged.
 */
package com.telnerex.b2c.push.getui.lifecycle;

class StoppingHandler extends StateHandler {
    public StoppingHandler() {
        super(PushState.Stopping);
    }

    @Override
    public void execute() {
    }
}
