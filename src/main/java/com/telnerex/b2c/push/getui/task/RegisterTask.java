/*
 * Registers this device for push. It sends the stored client id and the device id to the server
 * through GetuiRegisterAcc. The request runs synchronously on the worker thread. Both response
 * handlers are empty, so the outcome is ignored.
 */
package com.telnerex.b2c.push.getui.task;

import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.net.acc.GetuiRegisterAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.GetuiRegisterParams;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.push.getui.TaskCallback;
import com.telnerex.b2c.util.DeviceUtils;
import com.telnerex.b2c.util.UserPrefs;

public class RegisterTask extends BaseTask {
    public RegisterTask(TaskCallback preTask, TaskCallback postTask) {
        super(preTask, postTask);
    }

    @Override
    protected void execute() {
        GetuiRegisterParams params = new GetuiRegisterParams();
        // Read at execution time; the receiver stores this value when the 10002 action arrives.
        params.setClientID(UserPrefs.getGetuiClientId());
        params.setDeviceId(DeviceUtils.getDeviceId(MaimaiApp.getApp()));

        GetuiRegisterAcc acc = new GetuiRegisterAcc(params, new MaimaiHttpResponseHandler<FairyApiResult>() {
            @Override
            public void onSuccess(FairyApiResult result) {

            }

            @Override
            public void onFailure(int statusCode, FairyApiResult result) {
            }
        });
        // Synchronous, so the request finishes inside execute and BaseTask's postTask runs only
        // afterwards.
        acc.setSync(true);
        acc.access();
    }
}
