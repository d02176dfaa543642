/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.web.interception.base.handler;

/** Schemes that a rule matches. */
public class AliTradeMatchInfo {

    public static final String[] HTTP_HTTPS_SCHEMES = { "http", "https" };
}
