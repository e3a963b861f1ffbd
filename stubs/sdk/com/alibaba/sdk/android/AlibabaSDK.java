// Stand-in for the closed Alibaba Baichuan SDK's entry point. Init succeeds locally (nothing to
// reach); the services it hands out cannot reach Taobao: login answers onFailure, and the trade
// page is a purchase that answers unpaid (onFailure with NOT_PAID), never onPaySuccess.
package com.alibaba.sdk.android;

import android.app.Activity;
import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.trade.TradeConfigs;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;

public class AlibabaSDK {

    private static final int NOT_AVAILABLE = -1;
    private static final int NOT_PAID = -2;

    public static void asyncInit(Context context, InitResultCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static <T> T getService(Class<T> type) {
        if (type == LoginService.class) {
            return type.cast(new Login());
        }
        if (type == TradeService.class) {
            return type.cast(new Trade());
        }
        return null;
    }

    private static final class Login implements LoginService {
        @Override
        public void showLogin(Activity activity, LoginCallback callback) {
            if (callback != null) {
                callback.onFailure(NOT_AVAILABLE, "Taobao login is not available");
            }
        }
    }

    private static final class Trade implements TradeService {
        @Override
        public void show(ItemDetailPage page, TaokeParams taokeParams, Activity activity, Object pageListener,
                TradeProcessCallback callback) {
            TradeProcessCallback cb = callback != null ? callback : TradeConfigs.defaultTradeProcessCallback;
            if (cb != null) {
                cb.onFailure(NOT_PAID, "not paid: the Taobao trade page is not available");
            }
        }
    }
}
