/*
 * Maps the code passed to WXPayEntryActivity's callback onto the owning WeixinPay: 0 reports
 * success with the trade number, -2 a silent failure, and any other code a failure with a message.
 */
package com.midenix.meila.pay.weixin;

import com.midenix.meila.wxapi.WXPayEntryActivity;

class WeixinPayListener implements WXPayEntryActivity.OnWeixinPaySuccessListener {
    private final WeixinPay payment;
    WeixinPayListener(WeixinPay weixinPay)
    {
        this.payment = weixinPay;
    }
    @Override
    public void onWeixinPaySuccess(String out_trade_no, int errCode) {
        if(errCode == 0)
            this.payment.onSuccess(out_trade_no);
        else if(errCode == -2)
            this.payment.onFailureWithoutToast();
        else
            this.payment.onFailure("支付失败！");
    }
}
