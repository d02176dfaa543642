/*
 * Waits half a second on its own thread, then sends an empty message with what 0 to the given
 * handler.
 */
package com.midenix.meila.product;

import android.os.Handler;

class DelayedMessageThread extends Thread {
    final ProductUseMethodActivity activity;
    final Handler mHandler;
    DelayedMessageThread(ProductUseMethodActivity activity,Handler handler){
        this.activity = activity;
        this.mHandler = handler;
    }
    @Override
    public void run() {
        try {
            sleep(500);
            mHandler.sendEmptyMessage(0);
        } catch (InterruptedException e) {

            // If the wait is interrupted, no message is sent.
            e.printStackTrace();
        }
    }
}
