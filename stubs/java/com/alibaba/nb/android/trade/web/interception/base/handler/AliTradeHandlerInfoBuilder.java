/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.web.interception.base.handler;

/** Builds an AliTradeHandlerInfo. */
public class AliTradeHandlerInfoBuilder {

    private final AliTradeHandlerInfo info;

    private AliTradeHandlerInfoBuilder(String name) {
        info = new AliTradeHandlerInfo(name);
    }

    public static AliTradeHandlerInfoBuilder newHandlerInfo(String name) {
        return new AliTradeHandlerInfoBuilder(name);
    }

    public AliTradeHandlerInfoBuilder addMatchInfo(String matchName, String matchType, String[] schemes,
            String[] patterns) {
        info.patterns.add(patterns);
        return this;
    }

    public AliTradeHandlerInfoBuilder setHandlerAction(String actionClassName) {
        info.handlerAction = actionClassName;
        return this;
    }

    public AliTradeHandlerInfoBuilder setHanlderScenarios(int[] scenarios) {
        info.scenarios = scenarios;
        return this;
    }

    public AliTradeHandlerInfoBuilder setHandlerScopes(String[] scopes) {
        info.scopes = scopes;
        return this;
    }

    public AliTradeHandlerInfoBuilder setUIThread(boolean uiThread) {
        info.uiThread = uiThread;
        return this;
    }

    public AliTradeHandlerInfo getHandlerInfo() {
        return info;
    }
}
