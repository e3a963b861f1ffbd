// Stand-in for the closed Alibaba Baichuan SDK's ItemDetailPage: a Taobao item id plus tracking params.
package com.alibaba.sdk.android.trade.page;

import java.util.Map;

public class ItemDetailPage {

    private final String itemId;
    private final Map<String, String> params;

    public ItemDetailPage(String itemId, Map<String, String> params) {
        this.itemId = itemId;
        this.params = params;
    }
}
