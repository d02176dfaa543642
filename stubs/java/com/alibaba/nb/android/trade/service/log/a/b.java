/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.service.log.a;

import com.alibaba.nb.android.trade.utils.d.a;

import java.util.Map;

/** The log service: each event is written to the SDK's log. */
public class b implements com.alibaba.nb.android.trade.service.b.b {

    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    @Override
    public void a(String event, String arg, Map<String, String> params) {
        a.a(event, arg + " " + params);
    }
}
