/*
 * Starting push state; execute does nothing, so only task callbacks or reset() move it on.
 */
package com.telnerex.b2c.push.getui.lifecycle;

class StartingHandler extends StateHandler {
    public StartingHandler() {
        super(PushState.Starting);
    }

    @Override
    public void execute() {
    }
}
