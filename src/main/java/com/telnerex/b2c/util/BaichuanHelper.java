package com.telnerex.b2c.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.trade.TradeConfigs;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Static helpers around the trade SDK: one-time init, item detail pages and login.
 */
public class BaichuanHelper {
    /**
     * Set as soon as init is started, not when it succeeds. A failed init is therefore not retried
     * by later calls.
     */
    private static boolean initialized;

    /**
     * Sets process-wide defaults read by later trade calls. initSdk runs this before asyncInit.
     */
    public static void configureTrade() {
        TradeConfigs.defaultISVCode = "";
        TradeConfigs.defaultItemDetailWebViewType = "baichuanH5";
        // The default trade callback only logs the outcome.
        TradeConfigs.defaultTradeProcessCallback = new TradeProcessCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.i("maimai-bc","baichuan pay fail");
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
                Log.i("maimai-bc","baichuan pay success");
            }
        };
    }

    public static void initSdk(Context context){
        if (!initialized) {
            configureTrade();
            // Init is asynchronous and its result is only logged. Nothing waits for it.
            AlibabaSDK.asyncInit(context, new InitResultCallback() {
                @Override
                public void onSuccess() {
                    Log.i("maimai-bc","baichuan init success");
                }

                @Override
                public void onFailure(int i, String s) {
                    Log.i("maimai-bc","baichuan init fail");
                }
            });
            initialized = true;
        }
    }

    /**
     * context must be an Activity, because it is cast. A null or empty isvCode leaves the tracking
     * params empty.
     */
    public static void showItemDetail(Context context,String itemId,String isvCode){
        TradeService tradeService = AlibabaSDK.getService(TradeService.class);
        // 电商四方打点参数配置
        Map<String, String> trackParams = new HashMap<>();
        if (StringUtils.isNotEmpty(isvCode)) {
            trackParams.put("isv_code", isvCode);
        }

        // 进入商品详情
        ItemDetailPage page = new ItemDetailPage(itemId, trackParams);
        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid="YOUR_TAOKE_PID";
        // This per-call callback ignores both success and failure.
        tradeService.show(page,taokeParams,(Activity)context,null, new TradeProcessCallback() {
            @Override
            public void onFailure(int i, String s) {
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
            }
        });
    }


    /**
     * context must be an Activity, because it is cast. The outcome is reported only through
     * callback.
     */
    public static void showLogin2(Context context,LoginCallback callback) {
        LoginService loginService = AlibabaSDK.getService(LoginService.class);
        loginService.showLogin((Activity)context, callback);
    }
}
