/*
 * Fetches the user detail and caches it. On success with data it stores the user in
 * AppState.currentUser, turns the getStrcetify JSON text into a String array via setArrycertify,
 * saves the user to UserPrefs and calls the callback. On failure it restores AppState.currentUser
 * from UserPrefs without calling back. Success with no data also makes no callback.
 */
package com.telnerex.b2c.util;

import com.telnerex.b2c.model.UserDetail;
import com.telnerex.b2c.net.acc.UserDetailAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.UserDetailRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;

import org.json.JSONArray;

public class UserDetailLoader {

    /**
     * callback must be non-null whenever data arrives, since it is called without a check.
     */
    public static void loadUserDetail(final UserDetailCallback callback) {
        UserDetailRequestParams params = new UserDetailRequestParams();
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                // Both paths cast to CommonApiResult, so a result of another type throws
                // ClassCastException here.
                handleUserDetailFailure(statusCode, (CommonApiResult<UserDetail>) result);
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                handleUserDetail((CommonApiResult<UserDetail>) result);
            }

            public void handleUserDetail(CommonApiResult<UserDetail> result) {
                UserDetail user = result.getData();
                if (user != null) {
                    AppState.currentUser = user;
                    // Only non-empty text is parsed; null or empty text clears the array.
                    if (AppState.currentUser.getStrcetify() != null &&
                            AppState.currentUser.getStrcetify().toString() != null &&
                            AppState.currentUser.getStrcetify().toString().length() != 0
                            ) {
                        String value = AppState.currentUser.getStrcetify().toString();
                        JSONArray jsonArray;
                        try {
                            // If the text is not a valid JSON array the exception is swallowed and
                            // setArrycertify is skipped, but the user is still saved and the
                            // callback still runs.
                            jsonArray = new JSONArray(value);
                            String[] arralist = new String[jsonArray.length()];
                            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                arralist[i] = jsonArray.getString(i);
                            }
                            AppState.currentUser.setArrycertify(arralist);
                        } catch (Exception e) {
                        }
                    } else {
                        AppState.currentUser.setArrycertify(null);
                    }
                    UserPrefs.saveUserDetail(AppState.currentUser);
                    callback.onUserDetailReady();
                }
            }

            public void handleUserDetailFailure(int statusCode, CommonApiResult<UserDetail> result) {
                // Falls back to the detail last saved by UserPrefs; no callback is made.
                AppState.currentUser = UserPrefs.getUserDetail();
            }

        };
        UserDetailAcc acc = new UserDetailAcc(params, handler);
        acc.access();
    }

}
