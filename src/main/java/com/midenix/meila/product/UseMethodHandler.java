/*
 * Handler for the use-method screen that checks the activity's isLongScreen flag on each message.
 */
package com.midenix.meila.product;

import android.os.Handler;
import android.os.Message;

class UseMethodHandler extends Handler {
    final ProductUseMethodActivity activity;
    UseMethodHandler(ProductUseMethodActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if (activity.isLongScreen) {
        }
    }
}
