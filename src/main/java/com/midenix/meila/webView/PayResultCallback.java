/*
 * Turns every payment outcome into a single `onPayCallback(payType, resultCode, message)` call on
 * the activity. Success, failure and verify failure pass their message through unchanged.
 */
package com.midenix.meila.webView;

import com.midenix.meila.pay.checkout.PayBase;

class PayResultCallback implements PayBase.PayResultListener {
    final WebViewActivity activity;

    PayResultCallback(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPaySuccess(String payType, String resultCode, String message) {
        this.activity.onPayCallback(payType, resultCode, message);
    }

    public void onPayFailure(String payType, String resultCode, String message) {
        this.activity.onPayCallback(payType, resultCode, message);
    }

    public void onVerifyFailure(String payType, String resultCode, String message) {
        this.activity.onPayCallback(payType, resultCode, message);
    }

    /**
     * A cancel arrives without a message, so a fixed cancel-payment text is supplied.
     */
    public void onPayCancel(String payType, String resultCode) {
        this.activity.onPayCallback(payType, resultCode, "取消支付");
    }

    /**
     * This final notice is ignored; the outcome was already reported by the methods above.
     */
    public void payFinished(boolean success) {
    }
}
