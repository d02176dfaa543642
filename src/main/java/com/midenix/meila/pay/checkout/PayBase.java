/*
 * Shared state and result callbacks for the three payment channels. preparePay guards a start with
 * the paying and paySucceeded flags, and subclasses' pay() runs the channel-specific flow.
 * onSuccess, onFailure, onVerifyFailure and onCancel each clear paying and forward to listener
 * with the fixed codes "0", "-1", "-2" and "1".
 */
package com.midenix.meila.pay.checkout;

import android.app.Activity;
import android.text.TextUtils;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

public abstract class PayBase {

    public final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQWBYzgn+h7DgBTxR7zHAqM9HINMvtXgziJYRJeO8KmcnLlio6ok5mPLDpwn60ZaXxF5NTGIpzn8VkEjeeuyaGAid3Ftv2L4dTkYFUdDbH9iaccQ7/ChpMqgfwBS5AE7rDwK1j1T6RLnCT7L9q8fmVoRd0GS4BSN/RObonqSJ++QIDAQAB";

    public enum PayType
    {
        alipay, wxpay, qqpay;
    }
    
    public interface PayResultListener {
        public void onPaySuccess(String payType, String paySuccessCode, String payResult);
        public void onPayFailure(String payType, String payFailedCode, String reason);
        public void onPayCancel(String payType, String payFailedCode);
        public void onVerifyFailure(String payType, String payFailedCode, String reason);
        public void payFinished(boolean succeeded);
    }

    private boolean paying = false;
    private boolean paySucceeded = false;
    public Activity activity;
    public String payType;
    public String payInfo;
    public String sign;

    private final int resultOk = 1, resultPending = 2;
    private int resultCode = 0;
    private final int resultFailed = 1;
    private String result = null;

    /**
     * Every result callback except onInsecurity calls this without a null check, so it must be set
     * before a result can arrive.
     */
    public PayResultListener listener;

    public PayBase(Activity activity, String payInfo, String sign) {
        this.activity = activity;
        this.payInfo = payInfo;
        try {
            this.payInfo = payInfo;
            this.sign = sign;
        } catch (Exception e) {
            LogUtil.e("PayBaseUtilsForWeb", e.getMessage());
        }

    }

    /**
     * Returns true only when payInfo and sign are both present and no attempt is running or has
     * already succeeded, and it then marks an attempt as running; the pay() methods shown here do
     * not call it themselves.
     */
    public boolean preparePay() {
        ToastUtil.hideSoftInput(activity);
        if (TextUtils.isEmpty(payInfo) || TextUtils.isEmpty(sign)) {
            return false;
        }

        // An attempt already in progress shows a toast and blocks a second start.
        if (paying) {
            ToastUtil.displayToast(activity, "正在支付中，请稍后...");
            return false;
        }
        // A payment that has already succeeded is not started again: the stored result is replayed
        // to listener as a success and false is returned.
        if (paySucceeded){
            listener.onPaySuccess(payType, "0", result);
            return false;
        }

        paying = true;
        return true;
    }

    /**
     * Keeps result so that a later preparePay can replay it.
     */
    public void onSuccess(String result) {
        this.result = result;
        resultCode = 0;
        paySucceeded = true;
        paying = false;
        listener.onPaySuccess(payType, "0", this.result);
    }

    public void onFailure(String reason) {
        paySucceeded = false;
        paying = false;
        listener.onPayFailure(payType, "-1", reason);
    }

    public void onVerifyFailure(String reason) {
        paySucceeded = false;
        paying = false;
        // Verification failures go through onPayFailure and differ from ordinary failures only by
        // the code "-2".
        listener.onPayFailure(payType, "-2", reason);
    }

    public void onCancel() {
        paySucceeded = false;
        paying = false;
        listener.onPayCancel(payType, "1");
    }

    /**
     * Clears both flags and shows reason as a toast, without notifying listener.
     */
    public void onInsecurity(String reason){
        paySucceeded = false;
        ToastUtil.displayToast(activity, reason);
        paying = false;
    }


    public void setOnPayResultSuccessListener(PayResultListener listener){
        this.listener = listener;
    }
    public abstract void pay();

}
