/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.callback;

/** The callback of the trade page shown last. */
public class AliTradeCallbackContext {

    public static volatile AliTradeProcessCallback tradeProcessCallback;
}
