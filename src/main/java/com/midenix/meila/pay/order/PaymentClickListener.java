/*
 * Starts payment for the activity's order when the user picks one of two providers, or leaves the
 * screen through the back icon. Both payment rows build a pay helper for the order, register the
 * activity's result listener, and call pay only after preparePay succeeds. The shared initDone
 * flag stops a second tap from starting another payment.
 */
package com.midenix.meila.pay.order;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.pay.alipay.AlipayHandler;
import com.midenix.meila.pay.weixin.WeixinPay;

class PaymentClickListener implements View.OnClickListener{
    final PaymentActivity activity;
    PaymentClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.left_iv:
                activity.back();
                break;

            case R.id.pay_weixinpay_rl:
                // initDone is set before preparing so that a repeat tap is ignored. It is cleared
                // again when preparePay fails so the user can retry, and PaymentResultListener
                // later resets it from the pay outcome.
                if(!activity.initDone)
                {
                    activity.initDone = true;
                    activity.payHelper = new WeixinPay(activity.currentActivity, activity.orderDetail);
                    activity.payHelper.setOnPayResultSuccessListener(activity.payListener);
                    if (activity.payHelper.preparePay()) {
                        activity.payHelper.pay();
                    }
                    else {
                        activity.initDone = false;
                    }
                }
                break;

            case R.id.pay_alipay_rl:
                if(!activity.initDone)
                {
                    activity.initDone = true;
                    activity.payHelper = new AlipayHandler(activity.currentActivity, activity.orderDetail);
                    activity.payHelper.setOnPayResultSuccessListener(activity.payListener);
                    if (activity.payHelper.preparePay()) {
                        activity.payHelper.pay();
                    }
                    else {
                        activity.initDone = false;
                    }
                }
                break;

            default:
                break;
        }
    }
}
