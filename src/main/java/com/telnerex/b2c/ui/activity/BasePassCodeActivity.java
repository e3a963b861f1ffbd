/*
 * Base screen for phone-number flows: it checks the number typed in mobileEdit, asks the server to
 * send an SMS passcode, runs a 60-second resend countdown on getPasscodeButton, checks whether the
 * number is registered, and verifies the typed passcode. Subclasses must assign mobileEdit,
 * passcodeEdit and getPasscodeButton, because this class only reads them. An SmsWatcher is
 * registered in onCreate and unregistered in onDestroy, and it fills passcodeEdit when a code
 * arrives. Each network call builds its params, wraps its callbacks in a MaimaiHttpResponseHandler
 * that casts the result, and starts an Acc object with access().
 */
package com.telnerex.b2c.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.net.acc.PhoneExistsAcc;
import com.telnerex.b2c.net.acc.SendCodeAcc;
import com.telnerex.b2c.net.acc.VerifyCodeAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PhoneExistsParams;
import com.telnerex.b2c.net.requestparams.SendCodeParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.SmsCallback;
import com.telnerex.b2c.util.SmsWatcher;
import com.telnerex.b2c.util.StorageUtils;
import com.telnerex.b2c.util.ToastUtil;

public class BasePassCodeActivity extends BaseActivity {
    protected EditText mobileEdit;
    protected EditText passcodeEdit;
    protected TextView getPasscodeButton;
    /**
     * Receives the result of checkPhoneExists through onSizeChanged(exists, checkType). Nothing in
     * this class assigns it, so a subclass has to set it before a successful response arrives.
     */
    protected OnSizeChangeListener phoneExistsHandler;
    protected SmsWatcher passcodeSender;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        passcodeSender = new SmsWatcher(this);
        // The callback writes into passcodeEdit, so a code that arrives before a subclass has set
        // that field would throw.
        passcodeSender.setCallback(new SmsCallback() {
            @Override
            public void onCodeReceived(String code) {
                passcodeEdit.setText(code);
            }
        });
        passcodeSender.register();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the watcher stops delivering codes to a screen
        // that is being torn down.
        passcodeSender.unregister();
        super.onDestroy();
    }

    protected void requestPasscode() {
        final String phone = mobileEdit.getText().toString();
        if (!StorageUtils.isValidMobile(phone)) {
            ToastUtil.showToast(getApplication(),
                    getString(R.string.promt_illegal_mobile_num));
        } else {
            // The button is made unclickable here and only re-enabled in onFinish, which stops a
            // second request during the countdown.
            getPasscodeButton.setClickable(false);

            final Runnable woker = new Runnable() {
                @Override
                public void run() {

                    // The send is asynchronous, and the countdown starts at once whatever the
                    // server answers.
                    sendPasscode(phone);

                    // Counts down 60 s with a tick each second; onFinish restores the button's
                    // color, label and clickability.
                    new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division truncates, so for example 59,600 ms left shows 59.
                            int i = (int) (millisUntilFinished / 1000);
                            getPasscodeButton.setText(i + "秒后重新获取");
                            getPasscodeButton.setTextColor(Color.parseColor("#FFDBD4D4"));
                        }

                        @Override
                        public void onFinish() {
                            getPasscodeButton.setClickable(true);
                            getPasscodeButton.setTextColor(Color.parseColor("#FFFF7452"));
                            getPasscodeButton.setText(R.string.reget_passcode);
                        }
                    }.start();
                }
            };
            // run() is called directly, so the send and the timer start on the calling thread, not
            // on a new one.
            woker.run();
        }
    }

    protected void checkPhoneExists(final int checkType) {
        final String phonenum = mobileEdit.getText().toString();
        if (!StorageUtils.isValidMobile(phonenum)) {
            ToastUtil.showToast(getApplication(),
                    getString(R.string.promt_illegal_mobile_num));
        } else {
            // 该手机号是否已经注册
            PhoneExistsParams params = new PhoneExistsParams();
            params.setMobileNum(phonenum);

            MaimaiHttpResponseHandler phoneExistsResponseHandler = new MaimaiHttpResponseHandler() {

                @Override
                public void onSuccess(BaseApiResult result) {
                    handlePhoneExistsResult((CommonApiResult) result);
                }

                @Override
                public void onFailure(int statusCode, BaseApiResult result) {
                    onPhoneExistsFailure(statusCode, (CommonApiResult) result);
                }

                public void handlePhoneExistsResult(CommonApiResult<Integer> result) {
                    // A null data field means nothing is forwarded, and the screen gets no
                    // callback and no message.
                    if (result.getData() != null) {
                        int exists = result.getData();
                        // checkType is passed through unchanged, so one listener can tell which
                        // caller started the check.
                        phoneExistsHandler.onSizeChanged(exists, checkType);
                    }
                }

                public void onPhoneExistsFailure(int statusCode, CommonApiResult<Integer> result) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.prompt_network_error));
                }
            };
            new PhoneExistsAcc(params, phoneExistsResponseHandler).access();
        }
    }

    /**
     * Hook called after the server accepts the passcode; it is empty here, for subclasses to
     * override.
     */
    protected void onPasscodeVerified() {

    }

    /**
     * The number and passcode are sent as typed, with no local validation, so callers check them
     * first if needed.
     */
    protected void verifyPasscode() {
        SendCodeParams params=new SendCodeParams();
        params.setMobilenum(mobileEdit.getText().toString());
        params.setPasscode(passcodeEdit.getText().toString());

        MaimaiHttpResponseHandler responseHandler=new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                onVerifySuccess((FairyApiResult) result);
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onVerifyFailure(statusCode, (FairyApiResult) result);
            }

            // Shows the error text that AppUtil derives from the server result.
            public void onVerifyFailure(int statusCode, FairyApiResult result) {
                ToastUtil.showToast(getApplication(),
                        AppUtil.getResultErrorMessage(result));
            }

            public void onVerifySuccess(FairyApiResult result) {
                onPasscodeVerified();
            }
        };

        new VerifyCodeAcc(params, responseHandler).access();
    }

    private void sendPasscode(String phonenum) {

        SendCodeParams params = new SendCodeParams();
        params.setMobilenum(phonenum);

        MaimaiHttpResponseHandler responseHandler = new MaimaiHttpResponseHandler() {

            @Override
            public void onSuccess(BaseApiResult result) {
                onSendSuccess((FairyApiResult) result);
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onSendFailure(statusCode, (FairyApiResult) result);
            }

            public void onSendFailure(int statusCode, FairyApiResult result) {
                ToastUtil.showToast(getApplication(),
                        AppUtil.getResultErrorMessage(result));
            }

            public void onSendSuccess(FairyApiResult result) {
                // Success only shows a toast, because requestPasscode has already started the
                // countdown.
                ToastUtil.showToast(getApplication(), R.drawable.pp_succeed, getString(R.string.prompt_passcode_sended));
            }
        };

        new SendCodeAcc(params, responseHandler).access();
    }
}
