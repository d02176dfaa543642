/*
 * Receives the result string that AliPayTask posts and maps its resultStatus onto the owning
 * payment's callbacks, on the Looper thread where the handler was created.
 */
package com.midenix.meila.pay.checkout;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midenix.meila.pay.alipay.PayResult;

class AliPayResultHandler extends Handler{
    final AliPayPayment owner;

    AliPayResultHandler(AliPayPayment owner) {
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Only what == 1, the value AliPayTask sends, is handled; any other message is ignored.
        case 1:

            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.resultStatus;

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                owner.onSuccess((String) msg.obj);
            } else {
                // 6001 becomes a cancel; 8000 and every other status become failures, and 8000
                // gets its own message.
                if (TextUtils.equals(resultStatus, "6001")) {
                    owner.onCancel();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    owner.onFailure("支付结果确认中");
                } else {
                    owner.onFailure("支付失败");
                }
            }
            break;

        default:
            break;
        }
    }
}
