/*
 * State tags that handlers report and PushManager2.currentState() returns.
 */
package com.telnerex.b2c.push.getui.lifecycle;

/**
 * 应用与推送相关的状态
 */
public enum PushState {
    UnInitialized,
    Initializing,
    Initialized,
    Starting,
    Started,
    Stopping,
    Stoped,
    UnInitializing
}
