package com.midenix.meila.webView;

import com.midenix.meila.pay.checkout.PayBase;

/**
 * Every outcome goes to onPayCallback, and the page tells them apart by status. A cancel supplies
 * its own fixed status text.
 */
class PayResultCallback implements PayBase.PayResultListener {
    final WebViewActivity activity;

    PayResultCallback(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPaySuccess(String tag, String orderNo, String status) {
        this.activity.onPayCallback(tag, orderNo, status);
    }

    public void onPayFailure(String tag, String orderNo, String status) {
        this.activity.onPayCallback(tag, orderNo, status);
    }

    public void onVerifyFailure(String tag, String orderNo, String status) {
        this.activity.onPayCallback(tag, orderNo, status);
    }

    public void onPayCancel(String tag, String orderNo) {
        this.activity.onPayCallback(tag, orderNo, "取消支付");
    }

    /**
     * A no-op; results arrive through the four callbacks above.
     */
    public void payFinished(boolean success) {
    }
}
