/*
 * Runs push tasks on one shared background HandlerThread named "getui". Tasks execute one at a
 * time in the order they are posted. A task's preTask runs synchronously on the calling thread.
 * Its execute and then its postTask run on the worker thread. Subclasses supply only execute.
 */
package com.telnerex.b2c.push.getui.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.telnerex.b2c.push.getui.TaskCallback;

public abstract class BaseTask {

    protected static final String TAG = BaseTask.class.getSimpleName();

    // 以单线程方式执行，且各个Task按照加入顺序执行
    private static HandlerThread thread;
    /**
     * Static, so every subclass instance posts to the same looper and tasks of different types
     * never overlap.
     */
    private static Handler handler;
    static {
        thread = new HandlerThread("getui");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private TaskCallback preTask;
    TaskCallback postTask;

    public BaseTask(TaskCallback preTask, TaskCallback postTask) {
        this.preTask = preTask;
        this.postTask = postTask;
    }


    /**
     * 开启任务*/
    public void start() {
        // Runs on the caller's thread before anything is queued, not on the worker.
        if (preTask != null) {
            preTask.run();
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                execute();

                // Runs only after execute returns; the network tasks use synchronous access, so
                // postTask follows completion of their request.
                if (postTask != null) {
                    postTask.run();
                }
            }
        });
    }

    /**
     * 执行任务*/
    protected abstract void execute();
}
