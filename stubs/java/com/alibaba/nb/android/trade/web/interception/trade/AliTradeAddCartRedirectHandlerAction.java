/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.web.interception.trade;

/** Named as the action of an interception rule; no page is intercepted here. */
public class AliTradeAddCartRedirectHandlerAction {
}
