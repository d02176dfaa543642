/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.constants;

/** The address patterns of the interception rules: none here, so no page is intercepted. */
public class AliTradeREUrlsConstants {

    public static final String[] RE_ADD_PARAM_URLS = new String[0];
    public static final String[] RE_LOGIN_URLS = new String[0];
    public static final String[] RE_LOGOUT_URLS = new String[0];
    public static final String[] RE_ALIPAY_URLS = new String[0];
    public static final String[] RE_TBOPEN_URLS = new String[0];
    public static final String[] RE_ADDCART_URLS = new String[0];
    public static final String[] RE_SHOP_URLS = new String[0];
    public static final String[] RE_DETAIL_URLS = new String[0];
}
