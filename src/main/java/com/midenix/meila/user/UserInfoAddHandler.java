/*
 * Runs a polling loop on the handler's looper that turns the OK button's selected look on whenever
 * checkInput(false) passes and off otherwise.
 */
package com.midenix.meila.user;

import android.os.Handler;
import android.os.Message;

class UserInfoAddHandler extends Handler {

    final UserInfoAddActivity activity;

    UserInfoAddHandler(UserInfoAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, so the loop starts only after something sends message
        // 1.
        switch (msg.what) {
            case 1:
                if (activity.checkInput(false)) {
                    activity.okButton.setSelected(true);
                } else {
                    activity.okButton.setSelected(false);
                }

                // re-check the input every 500 ms until the page is finished
                if (!activity.finished) {
                    activity.handler.sendEmptyMessageDelayed(1, 500);
                }
                break;

            default:
                break;
        }
    }
}
