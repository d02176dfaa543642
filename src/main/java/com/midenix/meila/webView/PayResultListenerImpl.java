package com.midenix.meila.webView;

import com.midenix.meila.pay.checkout.PayBase;

/**
 * Success, failure and verify failure all reach onPayCallback the same way; only the status
 * differs.
 */
class PayResultListenerImpl implements PayBase.PayResultListener {
    final BaseWebFragment fragment;

    PayResultListenerImpl(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    public void onPaySuccess(String tag, String orderNo, String status) {
        this.fragment.onPayCallback(tag, orderNo, status);
    }

    public void onPayFailure(String tag, String orderNo, String status) {
        this.fragment.onPayCallback(tag, orderNo, status);
    }

    public void onVerifyFailure(String tag, String orderNo, String status) {
        this.fragment.onPayCallback(tag, orderNo, status);
    }

    public void onPayCancel(String tag, String orderNo) {
        // Cancel has no status of its own, so a fixed text is passed as the status.
        this.fragment.onPayCallback(tag, orderNo, "取消支付");
    }

    /**
     * Nothing to do: every outcome was already passed on above.
     */
    public void payFinished(boolean success) {
    }
}
