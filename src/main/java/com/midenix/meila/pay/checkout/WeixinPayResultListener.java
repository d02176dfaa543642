/*
 * Passes the WeChat pay entry activity's result code on to WeixinPayment: 0 is a success, -2 is a
 * cancel, and any other code is a failure with a fixed message.
 */
package com.midenix.meila.pay.checkout;

import com.midenix.meila.wxapi.WXPayEntryActivity;

class WeixinPayResultListener implements WXPayEntryActivity.OnWeixinPaySuccessListener{
    final WeixinPayment payment;

    WeixinPayResultListener(WeixinPayment payment) {
        this.payment = payment;
    }

    @Override
    public void onWeixinPaySuccess(String payType, int payResultCode) {
        if (payResultCode == 0) {
            payment.onSuccess(payType);
        } else if (payResultCode == -2){
            payment.onCancel();
        } else {
            payment.onFailure("支付失败！");
        }
    }
}
