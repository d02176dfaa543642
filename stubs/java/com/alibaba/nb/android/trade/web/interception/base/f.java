/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.web.interception.base;

import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The interception rules of the SDK's web views: filters and handlers. */
public class f {

    private final List<com.alibaba.nb.android.trade.web.interception.base.filter.d> filters =
            new ArrayList<com.alibaba.nb.android.trade.web.interception.base.filter.d>();
    private final List<AliTradeHandlerInfo> handlers = new ArrayList<AliTradeHandlerInfo>();
    private volatile boolean ready;

    public synchronized void a(com.alibaba.nb.android.trade.web.interception.base.filter.d filter) {
        filters.add(filter);
    }

    public synchronized void a(AliTradeHandlerInfo handler) {
        handlers.add(handler);
    }

    /** Marks the rules complete. */
    public void b() {
        ready = true;
    }

    synchronized List<AliTradeHandlerInfo> handlers() {
        return Collections.unmodifiableList(new ArrayList<AliTradeHandlerInfo>(handlers));
    }
}
