/*
 * Stand-in for the Alibaba SDK (com.alibaba.sdk.android): not the real SDK. Only what the app
 * and the first commit's trade files call; nobody is signed in to Taobao.
 */
package com.alibaba.sdk.android.ui.bus;

/** Schemes that an interception rule matches. */
public class MatchInfo {

    public static final String[] HTTP_HTTPS_SCHEMES = { "http", "https" };
    public static final String[] TBOPEN_SCHEMA = { "tbopen" };
}
