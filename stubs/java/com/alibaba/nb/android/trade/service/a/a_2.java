/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.service.a;

/** A base service of the SDK. */
public interface a_2 {
}
