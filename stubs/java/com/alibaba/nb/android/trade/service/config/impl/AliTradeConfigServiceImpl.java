/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.service.config.impl;

import com.alibaba.nb.android.trade.model.AliTradeTaokeParams;
import com.alibaba.nb.android.trade.service.config.a_2;

import java.util.HashMap;
import java.util.Map;

/** Holds the settings that the app gives the SDK. */
public class AliTradeConfigServiceImpl implements a_2 {

    private static final AliTradeConfigServiceImpl INSTANCE = new AliTradeConfigServiceImpl();

    private String appKey;
    private boolean forceH5;
    private boolean syncForTaoke;
    private AliTradeTaokeParams taokeParams;
    private final Map<String, String> channel = new HashMap<String, String>();
    private String isvVersion;
    private String isvCode;

    public static AliTradeConfigServiceImpl getInstance() {
        return INSTANCE;
    }

    public synchronized void initConfigure(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public synchronized String getAppKey() {
        return appKey;
    }

    public synchronized boolean setIsForceH5(boolean forceH5) {
        this.forceH5 = forceH5;
        return true;
    }

    public synchronized boolean setIsSyncForTaoke(boolean syncForTaoke) {
        this.syncForTaoke = syncForTaoke;
        return true;
    }

    public synchronized void setTaokeParams(AliTradeTaokeParams taokeParams) {
        this.taokeParams = taokeParams;
    }

    public synchronized void setChannel(String name, String value) {
        channel.put(name, value);
    }

    public synchronized boolean setIsvVersion(String version) {
        isvVersion = version;
        return true;
    }

    public synchronized boolean setIsvCode(String code) {
        isvCode = code;
        return true;
    }
}
