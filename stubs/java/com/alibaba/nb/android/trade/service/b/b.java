/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.service.b;

import java.util.Map;

/** Tracks the SDK's events. */
public interface b {

    void a(String event, String arg, Map<String, String> params);
}
