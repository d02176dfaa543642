/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.uibridge;

/** The page of one Taobao item. */
public class AliTradeDetailPage extends AliTradeBasePage {

    final String itemId;

    public AliTradeDetailPage(String itemId) {
        this.itemId = itemId;
    }
}
