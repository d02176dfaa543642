/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.model;

/** The affiliate ids a trade is credited to. */
public class AliTradeTaokeParams {

    final String pid;
    final String unionId;
    final String subPid;

    public AliTradeTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
