// Stand-in for the closed Alibaba Baichuan SDK's InitResultCallback: the outcome of SDK init.
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
