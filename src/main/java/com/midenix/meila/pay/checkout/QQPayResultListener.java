/*
 * Passes the QQ pay entry activity's result code on to QQPayment: 0 is a success, -1 is a cancel,
 * and any other code is a failure with the pay_fails string resource.
 */
package com.midenix.meila.pay.checkout;

import com.midenix.meila.R;
import com.midenix.meila.pay.QQPayEntryActivity;

class QQPayResultListener implements QQPayEntryActivity.QQPayResultListener{
    final QQPayment payment;

    QQPayResultListener(QQPayment payment) {
        this.payment = payment;
    }
    @Override
    public void onQQPaySuccess(String payType, int payResultCode) {
        if (payResultCode == 0) {
            payment.onSuccess(payType);
        } else if (payResultCode == -1){
            payment.onCancel();
        } else {
            payment.onFailure(payment.activity.getResources().getString(R.string.pay_fails));
        }
    }
}
