/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.web.register;

import java.util.HashMap;
import java.util.Map;

/** The SDK's services, found by the type they were registered under. */
public class AliTradeServiceRegistry {

    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public synchronized void registerService(Class[] types, Object service, Map<String, String> properties) {
        for (Class<?> type : types) {
            services.put(type, service);
        }
    }

    /** The service registered under type, or null. */
    public synchronized <T> T getService(Class<T> type, Map<String, String> properties) {
        Object service = services.get(type);
        return type.isInstance(service) ? type.cast(service) : null;
    }
}
