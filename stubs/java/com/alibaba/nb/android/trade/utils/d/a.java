/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.utils.d;

import android.util.Log;

/** The SDK's log. */
public class a {

    private static volatile boolean on;

    /** Turns the log on. */
    public static void b() {
        on = true;
    }

    public static void a(String tag, String msg) {
        if (on) {
            Log.d(tag, msg);
        }
    }
}
