/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.bridge.alipay.a;

import com.alibaba.nb.android.trade.bridge.alipay.a_2;

/** The Alipay bridge: Alipay is not available here, so it is never registered. */
public class a implements a_2 {

    private static final a INSTANCE = new a();

    public static boolean a() {
        return false;
    }

    public static a b() {
        return INSTANCE;
    }
}
