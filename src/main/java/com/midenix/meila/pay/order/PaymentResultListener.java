/*
 * Handles the pay helper's results for the payment activity.
 */
package com.midenix.meila.pay.order;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.pay.BasePay;

class PaymentResultListener implements BasePay.PayResultListener{
    final PaymentActivity activity;
    PaymentResultListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void payFinished(boolean success) {
        // A failed payment clears initDone so the pay rows accept taps again, while a successful
        // one keeps them blocked.
        activity.initDone = success;
    }

    @Override
    public void onPaySuccess() {
        // Web-pay callers get result code 10; otherwise the order's detail screen opens unless
        // payment started from it, and the activity finishes either way.
        if(activity.fromWebPay)
        {
            activity.setResult(10);
            activity.finish();
        }
        else
        {
            if(!activity.fromOrderDetail && activity.orderDetail != null && !TextUtils.isEmpty(activity.orderDetail.trade_no)){
                MeilaJump.jump(activity.currentActivity, activity.orderDetail.trade_no, MeilaJump.JumpLabel.orderdetail.name());
            }
            activity.finish();
        }
    }
}
