/*
 * Static entry point for the trade SDK. asyncInit stores the application context and app key,
 * seeds the configuration service and initCounter, then hands an InitTask to AliTradeContext's
 * executor. The remaining setters forward to the object returned by
 * AliTradeConfigServiceImpl.getInstance() or to AliTradeContext. asyncInit must run before any
 * InitCompleteTask does, since that task decrements initCounter, which is null until then.
 * getService resolves only the login and trade service interfaces, which InitTask registers with a
 * $isv_scope$ map equal to isvScopeParams.
 */
package com.alibaba.nb.android.trade;

import android.content.Context;

import com.alibaba.nb.android.trade.bridge.login.AliTradeLoginService;
import com.alibaba.nb.android.trade.callback.AliTradeCallbackContext;
import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;
import com.alibaba.nb.android.trade.model.AliTradeTaokeParams;
import com.alibaba.nb.android.trade.service.config.impl.AliTradeConfigServiceImpl;
import com.alibaba.nb.android.trade.uibridge.IAliTradeService;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AliTradeSDK {

    /**
     * Counts the completion signals still outstanding. It is null until asyncInit sets it to 2,
     * and each InitCompleteTask run takes one away.
     */
    static AtomicInteger     initCounter = null;

    static String            TAG         = AliTradeSDK.class.getName();
    /**
     * Holds the same single entry InitTask uses when it registers AliTradeLoginService and
     * IAliTradeService, and it is passed back on every lookup in getService.
     */
    private static final Map<String, String> isvScopeParams = Collections.singletonMap("$isv_scope$",
                                                                "true");
    /**
     * 同步接口，内部实现中开启子线程初始化
     * 
     * @param context
     *            上下文
     * @param appKey
     *            appkey
     * @param callback
     *            结果callback
     */
    public static void asyncInit(Context context, String appKey, AliTradeInitCallback callback) {
        // Keeping the application context instead of the caller's context means a passed Activity
        // is not held for the SDK's lifetime.
        AliTradeContext.context = context.getApplicationContext();
        AliTradeContext.appKey = appKey;
        AliTradeConfigServiceImpl.getInstance().initConfigure(appKey);
        // The count is two because InitResultListener.onSuccess and the end of InitTask.run each
        // queue one InitCompleteTask. Calling asyncInit again resets the count to 2 even if an
        // earlier run is still pending.
        initCounter = new AtomicInteger(2); // 这里主要是用来标记当前是否所有服务都已经初始化成功，如果是就通知全局状态并回调InitCallback
        AliTradeContext.executorService.a(new InitTask(callback));
    }

    /**
     * Any class other than the two checked below yields null. The two checked classes yield
     * whatever the registry holds, which depends on InitTask having registered them.
     */
    public static <T> T getService(Class<T> serviceClass) {
        if (serviceClass.equals(AliTradeLoginService.class)) {
            return AliTradeContext.serviceRegistry.getService(serviceClass, isvScopeParams);
        }

        if (serviceClass.equals(IAliTradeService.class)) {
            return AliTradeContext.serviceRegistry.getService(serviceClass, isvScopeParams);
        }

        return null;
    }

    public static void destory() {
        // Only the static process callback is cleared. The context, registered services and
        // isInitOk keep their values.
        AliTradeCallbackContext.tradeProcessCallback = null;
    }

    public static boolean setForceH5(boolean isForceH5) {
        return AliTradeConfigServiceImpl.getInstance().setIsForceH5(isForceH5);
    }
    /**
    * 设置同步淘客
    * @param isSyncForTaoke true 为同步淘客， false 为非同步
    * */
    public static boolean setSyncForTaoke(boolean isSyncForTaoke) {
        return AliTradeConfigServiceImpl.getInstance().setIsSyncForTaoke(isSyncForTaoke);
    }
    /**
    * 设置淘客参数
    * @param taokeParams 包含淘客的信息，参见 {@link AliTradeTaokeParams}
    * */
    public static void setTaokeParams(AliTradeTaokeParams taokeParams) {
        AliTradeConfigServiceImpl.getInstance().setTaokeParams(taokeParams);
    }
    /**
    * 设置渠道号
    * @param channelName 渠道号
    * */
    public static void setChannel(String channelName,String value) {
        AliTradeConfigServiceImpl.getInstance().setChannel(channelName, value);
    }
    /**
    * 设置ISV版本号
    * @param version 版本号
    * */
    public static boolean setISVVersion(String version) {
        return AliTradeConfigServiceImpl.getInstance().setIsvVersion(version);
    }
    /**
    * 设置ISV code号
    * @param isvCode ISV code
    * */
    public static boolean setISVCode(String isvCode) {
        return AliTradeConfigServiceImpl.getInstance().setIsvCode(isvCode);
    }

    /**
    * 设置环境，并更新相应的URL
    * @param environment 环境类型
    * */
    public static void setEnvironment(AliTradeContext.Environment environment) {
        // Only AliTradeContext changes here. InitTask still pins AlibabaSDK's ConfigManager to
        // ONLINE whatever value is set.
        AliTradeContext.environment = environment;
        AliTradeContext.updateUrl();
    }

    /**
    * 获取SDK Log日志文件路径
    * 
    * */
    public static String getLogFilePath() {
        com.alibaba.nb.android.trade.service.log.a_2.a();
        return com.alibaba.nb.android.trade.service.log.a_2.c().getAbsolutePath();
    }
}
