// Stand-in for the closed Alibaba Baichuan SDK's TradeResult (a paid order). The stand-in trade
// page never reports a payment, so none is ever made.
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
