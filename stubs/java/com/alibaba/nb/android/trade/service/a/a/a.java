/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.service.a.a;

import com.alibaba.nb.android.trade.service.a.a_2;

/** A base service of the SDK: it does nothing here. */
public class a implements a_2 {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }
}
