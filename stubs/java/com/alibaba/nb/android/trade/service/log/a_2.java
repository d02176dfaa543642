/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.service.log;

import com.alibaba.nb.android.trade.AliTradeContext;

import java.io.File;

/** The SDK's log file. */
public class a_2 {

    private static File file;

    /** Picks the log file: in the app's cache folder once the SDK has a context. */
    public static synchronized void a() {
        File dir = AliTradeContext.context != null ? AliTradeContext.context.getCacheDir()
                : new File(System.getProperty("java.io.tmpdir"));
        file = new File(dir, "alitrade.log");
    }

    public static synchronized File c() {
        if (file == null) {
            a();
        }
        return file;
    }
}
