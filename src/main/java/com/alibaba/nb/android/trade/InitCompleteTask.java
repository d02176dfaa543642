/*
 * Completion step of initialization that is queued twice per asyncInit: once when AlibabaSDK
 * reports success and once when InitTask finishes its registrations. Only the run that brings
 * AliTradeSDK.initCounter to zero does any work. That run marks AliTradeContext.isInitOk, calls
 * the caller's onSuccess, and then sends two events, E_SDK_INIT and E_ONESDK_INIT, through the
 * service registered under the b.b class. Both events carry sdkType standard, and they carry the
 * configured app key only when it is non-empty.
 */
package com.alibaba.nb.android.trade;

import android.text.TextUtils;

import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;
import com.alibaba.nb.android.trade.constants.AliTradeUTConstants;
import com.alibaba.nb.android.trade.service.config.impl.AliTradeConfigServiceImpl;

import java.util.HashMap;
import java.util.Map;

final class InitCompleteTask implements Runnable {

    final AliTradeInitCallback callback;

    InitCompleteTask(AliTradeInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The atomic decrement keeps the two runs from seeing the same value. Starting from 2, the
        // first run sees 1 and returns, and the second sees 0. If AlibabaSDK fails, only
        // InitTask's run happens, so the count stops at 1 and onSuccess is never reached.
        int initCount = AliTradeSDK.initCounter.decrementAndGet();
        if (initCount == 0) {
            // The flag is set before onSuccess so that code running inside the callback already
            // sees initialization as done.
            AliTradeContext.isInitOk = Boolean.TRUE;
            callback.onSuccess();
            {
                com.alibaba.nb.android.trade.service.b.b service = AliTradeContext.serviceRegistry.getService(
                        com.alibaba.nb.android.trade.service.b.b.class,
                        null);
                // When no b.b service is registered, the event is skipped rather than treated as
                // an error. The same holds for the second block below.
                if (service != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    String appKey = AliTradeConfigServiceImpl.getInstance().getAppKey();
                    // The key is left out rather than sent empty when no app key was configured.
                    if (!TextUtils.isEmpty(appKey)) {
                        params.put("appkey", appKey);
                    }
                    params.put("sdkType", "standard");
                    service.a(
                        AliTradeUTConstants.E_SDK_INIT,
                        "", params);
                }
            }
            {
                boolean isSuccess = true;
                com.alibaba.nb.android.trade.service.b.b service = AliTradeContext.serviceRegistry
                    .getService(com.alibaba.nb.android.trade.service.b.b.class,
                        null);
                if (service != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    String appKey = AliTradeConfigServiceImpl.getInstance().getAppKey();
                    if (!TextUtils.isEmpty(appKey)) {
                        params.put("appkey", appKey);
                    }
                    params.put("sdkType", "standard");
                    if (isSuccess) {
                        params.put("isSuccess", "1");
                    } else {
                        params.put("isSuccess", "0");
                    }
                    service.a(
                        AliTradeUTConstants.E_ONESDK_INIT, "",
                        params);
                }
            }

        }
    }
}
