/*
 * Stand-in for the Alipay SDK: not the real SDK. No payment is ever made: every payment comes
 * back as cancelled by the user (result status 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String CANCELLED = "resultStatus={6001};memo={cancelled by the user};result={}";

    public PayTask(Activity activity) {
    }

    /** Pays for the order that orderInfo describes; answers in the SDK's result-string form. */
    public String pay(String orderInfo, boolean showLoading) {
        // Fixed cancelled answer here, orderInfo ignored; the real SDK runs the payment.
        return CANCELLED;
    }
}
