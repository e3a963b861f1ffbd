// Stand-in for the closed Alibaba Baichuan SDK's TradeConfigs: process-wide trade defaults.
package com.alibaba.sdk.android.trade;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;

public class TradeConfigs {

    public static String defaultISVCode;
    public static String defaultItemDetailWebViewType;
    public static TradeProcessCallback defaultTradeProcessCallback;
}
