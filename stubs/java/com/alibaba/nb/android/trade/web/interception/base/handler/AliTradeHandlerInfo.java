/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.web.interception.base.handler;

import java.util.ArrayList;
import java.util.List;

/** A handler rule: the addresses it matches and the action class that handles them. */
public class AliTradeHandlerInfo {

    final String name;
    final List<String[]> patterns = new ArrayList<String[]>();
    String handlerAction;
    int[] scenarios = new int[0];
    String[] scopes = new String[0];
    boolean uiThread;

    AliTradeHandlerInfo(String name) {
        this.name = name;
    }
}
