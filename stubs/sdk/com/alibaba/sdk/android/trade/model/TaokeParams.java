// Stand-in for the closed Alibaba Baichuan SDK's TaokeParams: the Taobao affiliate (taoke) pid.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {

    public String pid;
}
