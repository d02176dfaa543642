/*
 * Worker-thread body that runs the Alipay SDK PayTask on the owner's payInfo and posts the raw
 * result string to the owner's handler as message 1, so the callbacks run on the handler's thread.
 */
package com.midenix.meila.pay.checkout;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AliPayTask implements Runnable{
    final AliPayPayment owner;

    AliPayTask(AliPayPayment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(owner.activity);
        String result = alipay.pay(owner.payInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.handler.sendMessage(msg);
    }
}
