/*
 * Turns each loopj text response into a typed BaseApiResult and routes it to one of two abstract
 * callbacks that subclasses implement. Transport failures and null parse results reach
 * onFailure(int, T) with an ErrorCode value and a null result. A parsed result goes to
 * onSuccess(T) when isSuccess() holds; otherwise it goes to onFailure with its own code. An
 * INVALID_SIGN code while logged in also clears the stored session and shows a forced-logout
 * dialog on the current activity. The type reference must be set before the response arrives,
 * since parsing depends on it.
 */
package com.telnerex.b2c.net.http;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.TextHttpResponseHandler;
import com.telnerex.b2c.R;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.ErrorCode;
import com.telnerex.b2c.ui.activity.LoginActivity;
import com.telnerex.b2c.ui.dialog.MessageDialogBuilder;
import com.telnerex.b2c.ui.fragment.HomeFragment;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.JsonUtils;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

import org.apache.http.Header;

/**
 * @param <T> 返回结果类型
 * 
 * @brief Wrap around {@link com.loopj.android.http.TextHttpResponseHandler}, parse http response
 *        to a {@link BaseApiResult} bean.
 */
public abstract class MaimaiHttpResponseHandler<T extends BaseApiResult> extends TextHttpResponseHandler {

    /**
     * Set by accessors such as WeiboUserInfoAcc.access() before the request is sent, and read when
     * the response body is parsed.
     */
    private TypeReference<T> resultTypeRef;

    public MaimaiHttpResponseHandler() {
        super();
    }

    public MaimaiHttpResponseHandler(String str) {
        super(str);
    }

    public TypeReference<T> getResultTypeRef() {
        return resultTypeRef;
    }

    public void setResultTypeRef(TypeReference<T> resultTypeRef) {
        this.resultTypeRef = resultTypeRef;
    }

    /**
     * 连接失败时回调，以未知错误码转交给 {@link #onFailure(int, BaseApiResult)}。
     */
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final String responseString,
            final Throwable error) {
        // The HTTP status, body and error are dropped here, so the subclass receives only the
        // UNKNOWN code and a null result.
        this.onFailure(ErrorCode.UNKNOWN.getCode(), null);
    }

    /**
     * 连接成功时回调，把responseString解析为结果对象后分发给 {@link #onSuccess(BaseApiResult)} 或
     * {@link #onFailure(int, BaseApiResult)}。
     */
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
        // A null result goes to the ILLEGAL_JSON branch below, so subclasses never receive a null
        // T from onSuccess.
        T result = JsonUtils.fromJson(responseString, resultTypeRef);
        if (result != null) {
            if (result.isSuccess()) {
                this.onSuccess(result);
            } else {
                // 签名无效且处于登录状态时，清除登录信息并提示用户重新登录
                if (result.getCode() == ErrorCode.INVALID_SIGN.getCode() && UserPrefs.isLoggedIn()) {
                    // This runs before onFailure below, so the subclass callback already sees the
                    // logged-out state.
                    UserPrefs.setLoggedIn(false);
                    UserPrefs.clearUserSession();

                    // The dialog is shown in addition to the onFailure call that follows, not
                    // instead of it. The user is logged out whether or not they confirm.
                    showLoginAlertDialog(AppUtil.getCurrentActivity());
                }
                int errCode = result.getCode();
                this.onFailure(errCode, result);
            }
        } else {
            this.onFailure(ErrorCode.ILLEGAL_JSON.getCode(), null);
        }
    }

    /**
     * 接口调用发生错误时需要处理的逻辑，在onFailure方法中可以调用。
     */
    public static void handleCommonFailure(Context context, int statusCode, BaseApiResult result) {
        // Passes the application context rather than the caller's context to the toast. The text
        // comes from the result through AppUtil, so callers may pass the result received in
        // onFailure.
        ToastUtil.showToast(context.getApplicationContext(), AppUtil.getResultErrorMessage(result));
    }

    /**
     * 提示账号被踢下线，确认后跳转到登录页。
     * 
     * @param context
     */
    private void showLoginAlertDialog(final Context context) {
        new MessageDialogBuilder(context).setMessage(R.string.prompt_force_logout)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runs only when the OK button is tapped; by then the session has already
                        // been cleared.
                        HomeFragment.setNeedRefresh(true);
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("redirctHome", true);
                        context.startActivity(intent);
                    }
                }).create().show();

    }

    /**
     * Called when service execute successfully.
     * 
     * @param response
     */
    public abstract void onSuccess(T response);

    /**
     * Invoke when service execute unsuccessfully.
     * 
     * @param statusCode error code.
     * @param response
     */
    public abstract void onFailure(int statusCode, T response);

}
