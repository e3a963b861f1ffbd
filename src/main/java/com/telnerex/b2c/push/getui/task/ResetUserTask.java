/*
 * Binds the stored push client id to the fixed user id "0" through GetuiSwitchUserAcc. The request
 * runs synchronously on the worker thread. Both response handlers are empty, so success and
 * failure are treated alike.
 */
package com.telnerex.b2c.push.getui.task;

import com.telnerex.b2c.net.acc.GetuiSwitchUserAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.GetuiSwitchUserParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.push.getui.TaskCallback;
import com.telnerex.b2c.util.UserPrefs;

public class ResetUserTask extends BaseTask {
    public ResetUserTask(TaskCallback preTask, TaskCallback postTask) {
        super(preTask, postTask);
    }

    @Override
    protected void execute() {
        GetuiSwitchUserParams params = new GetuiSwitchUserParams();
        // A fixed "0", where SwitchUserTask sends UserPrefs.getUserId() in the same request shape.
        params.setCurrentUserID("0");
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
