/*
 * Runs an Alipay payment: pay() rejects empty order data, checks sign over the raw payInfo string,
 * and only then starts AliPayTask on a new thread, whose result comes back through handler.
 */
package com.midenix.meila.pay.checkout;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.midenix.meila.pay.alipay.SignUtils;

public class AliPayPayment extends PayBase {
    private final String tag = "AliPayUtils";

    /**
     * Bound to the Looper of the thread that constructs this payment, so result callbacks run on
     * that thread; constructing it on a thread without a Looper throws.
     */
    Handler handler = new AliPayResultHandler(this);

    public AliPayPayment(Activity activity, String payInfo, String sign) {
        super(activity, payInfo, sign);
        payType = PayType.alipay.name();
    }

    @Override
    public void pay() {
        payType = PayType.alipay.name();
        if (TextUtils.isEmpty(payInfo)) {
            onFailure("支付信息异常");
        } else {
            Runnable payRunnable = new AliPayTask(this);
            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQWBYzgn+h7DgBTxR7zHAqM9HINMvtXgziJYRJeO8KmcnLlio6ok5mPLDpwn60ZaXxF5NTGIpzn8VkEjeeuyaGAid3Ftv2L4dTkYFUdDbH9iaccQ7/ChpMqgfwBS5AE7rDwK1j1T6RLnCT7L9q8fmVoRd0GS4BSN/RObonqSJ++QIDAQAB";
            // An empty sign skips the check and is reported through onVerifyFailure, code "-2".
            if ((!TextUtils.isEmpty(sign)) && SignUtils.unsign(payInfo, publicKey, sign)) {
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                onVerifyFailure("校验失败");
            }
        }

    }

}
