/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.service.b;

import java.util.Map;

/** The tracking service: events are dropped. */
public class a implements b {

    public static final a a_4 = new a();

    @Override
    public void a(String event, String arg, Map<String, String> params) {
    }
}
