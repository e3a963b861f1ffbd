/*
 * Started push state; execute does nothing, so advance() leaves it unchanged.
 */
package com.telnerex.b2c.push.getui.lifecycle;

class StartedHandler extends StateHandler {
    public StartedHandler() {
        super(PushState.Started);
    }

    @Override
    public void execute() {

    }
}
