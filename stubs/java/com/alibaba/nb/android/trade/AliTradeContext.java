/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.nb.android.trade.web.register.AliTradeServiceRegistry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The trade SDK's state. */
public class AliTradeContext {

    public enum Environment {
        ONLINE, PRE, TEST
    }

    /** Runs work off the main thread (a) or on it (b). */
    public static final class Executor {
        private final ExecutorService background = Executors.newSingleThreadExecutor();
        private final Handler main = new Handler(Looper.getMainLooper());

        public void a(Runnable task) {
            background.execute(task);
        }

        public void b(Runnable task) {
            main.post(task);
        }
    }

    public static volatile Context context;
    public static volatile String appKey;
    public static volatile Boolean isInitOk = Boolean.FALSE;
    public static volatile Environment environment = Environment.ONLINE;
    public static final Executor executorService = new Executor();
    public static final AliTradeServiceRegistry serviceRegistry = new AliTradeServiceRegistry();
    /** The pages that the Alipay handler takes over: none here. */
    public static final String[] TRADE_APLIPAY_URLS = new String[0];

    public static boolean isDebugable() {
        return false;
    }

    /** Points the SDK's addresses at the environment: there are none here. */
    public static void updateUrl() {
    }

    public static void initData() {
    }
}
