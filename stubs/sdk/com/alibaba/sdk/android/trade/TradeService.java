// Stand-in for the closed Alibaba Baichuan SDK's TradeService (the Taobao trade pages); obtained from
// AlibabaSDK.getService, whose stand-in answers every page as not paid.
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;

public interface TradeService {

    /** pageListener: the app passes null here. */
    void show(ItemDetailPage page, TaokeParams taokeParams, Activity activity, Object pageListener,
            TradeProcessCallback callback);
}
