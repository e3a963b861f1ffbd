/*
 * Base for push states: each handler carries a fixed PushState tag and supplies execute(), which
 * PushManager2.advance() calls.
 */
package com.telnerex.b2c.push.getui.lifecycle;

public abstract class StateHandler {

    public PushState getState() {
        return state;
    }

    private final PushState state;

    public StateHandler(PushState state) {
        this.state = state;
    }

    /**
     * 状态处理
     */
    public abstract void execute();
}
