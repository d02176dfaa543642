/*
 * pay sets the channel, checks the order info's signature against rsaPublicKey and runs the
 * blocking PayTask on a new thread. The raw result is posted back to the main looper, and
 * handleResult maps its status to BasePay's callbacks.
 */
package com.midenix.meila.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.pay.BasePay;

/**
 * Pays an order through Alipay: checks the server's signature of the order's pay info, runs the
 * SDK call off the UI thread, and hands its answer to BasePay, which has the server confirm it.
 */
public class AlipayHandler extends BasePay {

    /**
     * This handler is bound to the main looper, so handleResult and BasePay's callbacks run on the
     * UI thread even though a worker thread produced the result.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper());

    public AlipayHandler(BaseActivityGroup activity, OrderDetail od) {
        super(activity, od);
    }

    @Override
    public void pay() {
        payParam = PayChannel.alipay.name();
        final String info = orderDetail.pay_info.ali_pay_info.info;
        String sig = orderDetail.pay_info.ali_pay_info.sig;
        // An empty signature fails without calling unsign, and any failure returns before the SDK
        // sees the info.
        if (TextUtils.isEmpty(sig) || !SignUtils.unsign(info, rsaPublicKey, sig)) {
            onInsecurity("校验失败");
            setPayFinished(false);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(info, true);
                resultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(result);
                    }
                });
            }
        }).start();
    }

    void handleResult(String result) {
        String status = new PayResult(result).resultStatus;
        if (TextUtils.equals(status, "9000")) {
            onSuccess(result);
            return;
        }
        // 6001 fails with no toast and 8000 reports that the payment is still being confirmed. Any
        // other status, including null from an unparsable answer, fails with a generic message.
        // Only 9000 skips setPayFinished(false).
        if (TextUtils.equals(status, "6001"))
            onFailureWithoutToast();
        else if (TextUtils.equals(status, "8000"))
            onFailure("支付结果确认中");
        else
            onFailure("支付失败");
        setPayFinished(false);
    }
}
