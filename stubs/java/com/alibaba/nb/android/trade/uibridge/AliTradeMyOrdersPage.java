/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.uibridge;

/** The user's Taobao orders, of one status (0: all). */
public class AliTradeMyOrdersPage extends AliTradeBasePage {

    final int status;
    final boolean allOrders;

    public AliTradeMyOrdersPage(int status, boolean allOrders) {
        this.status = status;
        this.allOrders = allOrders;
    }
}
