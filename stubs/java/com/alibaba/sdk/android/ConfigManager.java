/*
 * Stand-in for the Alibaba SDK (com.alibaba.sdk.android): not the real SDK. Only what the app
 * and the first commit's trade files call; nobody is signed in to Taobao.
 */
package com.alibaba.sdk.android;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile Environment environment = Environment.ONLINE;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }
}
