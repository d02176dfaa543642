/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.bridge.login.a;

import com.alibaba.nb.android.trade.bridge.login.AliTradeLoginService;

/** The sign-in service: not available, so it is never registered. */
public class a implements AliTradeLoginService {

    public static final a a = new a();

    @Override
    public boolean isServiceAvliable() {
        return false;
    }
}
