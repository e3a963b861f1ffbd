/*
 * Singleton holder of the current push StateHandler. advance() runs the current handler's
 * execute(), and task callbacks swap the handler through setState(), so a new state's work runs
 * only on a later advance() unless a callback advances itself, as the Initializing one does.
 * start() runs the reset-user task through Stopping and Stopped, and reset() returns to
 * Uninitialized.
 */
package com.telnerex.b2c.push.getui.lifecycle;

import com.telnerex.b2c.push.getui.TaskCallback;
import com.telnerex.b2c.push.getui.task.ResetUserTask;

/**
 * 推送状态机，只负责状态之间的切换，与具体要做什么没关系
 * 初始状态为 UnInitialized，每次调用 advance() 执行当前状态的处理
 */
public class PushManager2 {

    /**
     * 单例模式，单例实例
     */
    private static final PushManager2 instance = new PushManager2();
    private StateHandler state = new UninitializedHandler();

    public PushManager2() {
    }

    /**
     * 单例模式
     *
     * @return 单例对象
     */
    public static PushManager2 getInstance() {
        return instance;
    }

    /**
     * Synchronized on the manager instance, the same lock setState uses.
     */
    synchronized StateHandler getState() {
        return state;
    }

    synchronized void setState(StateHandler state) {
        this.state = state;
    }

    /**
     * 返回当前状态
     *
     * @return 当前对应的推送状态
     */
    public PushState currentState() {
        return state.getState();
    }

    /**
     * 逻辑处理并向下推进一步，每当状态机状态发生变变时都应该调用此方法向下推进一步
     *
     * @return 返回当前处理后的状态句柄
     */
    public StateHandler advance() {
        // Returns the handler current afterwards, which differs from the one executed only if a
        // callback already replaced it during execute.
        getState().execute();
        return getState();
    }

    /**
     * 进行真正的关闭，关闭推送和已经注册的东西
     */
    public void start() {
        new ResetUserTask(new TaskCallback() {
            /**
             * 正执行时
             */
            @Override
            public void run() {
                PushManager2.getInstance().setState(new StoppingHandler());
            }
        }, new TaskCallback() {
            /**
             * 执行结束时
             */
            @Override
            public void run() {
                PushManager2.getInstance().setState(new StoppedHandler());
                // Overwrites the Stopped handler just set, so the next advance() starts
                // initialization again.
                reset();
            }
        }).start();
    }

    /**
     * 重置为未初始化状态
     */
    public void reset() {
        state = new UninitializedHandler();
    }
}
