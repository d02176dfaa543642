/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade;

/** Events the app hands to the SDK's pages (back key, activity results). */
public class AliTradeEvent {

    /** The answer when no SDK page takes the event, so the app handles it. */
    public static final int NOT_HANDLED = 4100;

    public static int postEvent(int type, Object... args) {
        return NOT_HANDLED;
    }
}
