/*
 * Receives AlibabaSDK's asynchronous init result for one asyncInit call. On success it queues an
 * InitCompleteTask, which supplies one of the two decrements needed before the caller hears
 * onSuccess. On failure it reports straight to the caller and sends an E_ONESDK_INIT event with
 * isSuccess 0 through the b.b service.
 */
package com.alibaba.nb.android.trade;

import android.text.TextUtils;

import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;
import com.alibaba.nb.android.trade.constants.AliTradeUTConstants;
import com.alibaba.nb.android.trade.service.config.impl.AliTradeConfigServiceImpl;
import com.alibaba.nb.android.trade.utils.d.a;
import com.alibaba.sdk.android.callback.InitResultCallback;

import java.util.HashMap;
import java.util.Map;

final class InitResultListener implements InitResultCallback {

    final AliTradeInitCallback callback;

    InitResultListener(AliTradeInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        a.a(AliTradeSDK.TAG, "");
        // The task is queued through executorService.b, the same way InitTask queues its own
        // completion task, instead of decrementing the counter here.
        AliTradeContext.executorService.b(new InitCompleteTask(callback));
    }

    @Override
    public final void onFailure(int code, String msg) {
        a.a(AliTradeSDK.TAG, "" + msg);
        // Writing "" + msg turns a null message into the text null instead of passing null on. No
        // InitCompleteTask is queued on this path, so initCounter cannot reach zero and onSuccess
        // is not called afterwards.
        callback.onFailure(code, "" + msg);
        boolean isSuccess = false;
        com.alibaba.nb.android.trade.service.b.b service = AliTradeContext.serviceRegistry
                .getService(com.alibaba.nb.android.trade.service.b.b.class,
                        null);
        // When no b.b service is registered, the failure event is silently skipped.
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
