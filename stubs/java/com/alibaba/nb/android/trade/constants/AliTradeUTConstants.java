/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.constants;

/** Names of the SDK's tracking events. */
public class AliTradeUTConstants {

    public static final String E_SDK_INIT = "sdk_init";
    public static final String E_ONESDK_INIT = "onesdk_init";
}
