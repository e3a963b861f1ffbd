/*
 * Binds the stored push client id to the current user id from UserPrefs through
 * GetuiSwitchUserAcc. The request has the same shape as ResetUserTask's, which sends the fixed id
 * "0" instead. It runs synchronously on the worker thread, and both empty handlers leave the
 * outcome unused.
 */
package com.telnerex.b2c.push.getui.task;

import com.telnerex.b2c.net.acc.GetuiSwitchUserAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.GetuiSwitchUserParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.push.getui.TaskCallback;
import com.telnerex.b2c.util.UserPrefs;

public class SwitchUserTask extends BaseTask {

    public SwitchUserTask(TaskCallback preTask, TaskCallback postTask) {
        super(preTask, postTask);
    }

    @Override
    protected void execute() {
        GetuiSwitchUserParams params = new GetuiSwitchUserParams();
        // Read when the task executes on the worker, not when it is constructed.
        params.setCurrentUserID(UserPrefs.getUserId());
        params.setClientID(UserPrefs.getGetuiClientId());

        GetuiSwitchUserAcc acc = new GetuiSwitchUserAcc(params, new MaimaiHttpResponseHandler<FairyApiResult>() {
            @Override
            public void onSuccess(FairyApiResult result) {

            }

            @Override
            public void onFailure(int statusCode, FairyApiResult result) {
            }
        });
        acc.setSync(true);
        acc.access();
    }
}
