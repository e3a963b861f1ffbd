// Stand-in for the closed Alibaba Baichuan SDK's TradeProcessCallback: a trade ends paid or not.
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

public interface TradeProcessCallback {

    void onFailure(int code, String msg);

    void onPaySuccess(TradeResult tradeResult);
}
