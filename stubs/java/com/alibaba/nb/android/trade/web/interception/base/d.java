/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.web.interception.base;

/** The default interception rules. */
public class d {

    private static final f DEFAULT = new f();

    public static f a() {
        return DEFAULT;
    }
}
