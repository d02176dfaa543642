/*
 * Forwards every payment outcome from PayBase to BaseWebFragment.onPayCallback, passing on its pay
 * type, result code and message. Success, failure and verify failure are told apart only by that
 * code and message. A cancel carries no message, so a fixed cancel text is sent in its place, and
 * payFinished is ignored.
 */
package com.midenix.meila.webView;

import com.midenix.meila.pay.checkout.PayBase;

class PayResultListenerImpl implements PayBase.PayResultListener {
    final BaseWebFragment fragment;

    PayResultListenerImpl(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    public void onPaySuccess(String payType, String resultCode, String message) {
        this.fragment.onPayCallback(payType, resultCode, message);
    }

    public void onPayFailure(String payType, String resultCode, String message) {
        this.fragment.onPayCallback(payType, resultCode, message);
    }

    public void onVerifyFailure(String payType, String resultCode, String message) {
        this.fragment.onPayCallback(payType, resultCode, message);
    }

    public void onPayCancel(String payType, String resultCode) {
        this.fragment.onPayCallback(payType, resultCode, "取消支付");
    }

    public void payFinished(boolean success) {
    }
}
