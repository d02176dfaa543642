/*
 * Re-runs adjustBlurLayout(false) every millisecond while it returns true and the activity is not
 * yet resumed; any message starts this loop.
 */
package com.midenix.meila.user;

import android.os.Handler;
import android.os.Message;

class UserInfoCenterHandler extends Handler {

    final UserInfoCenterActivity activity;

    UserInfoCenterHandler(UserInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.adjustBlurLayout(false) && (!activity.isResumed)) {
            sendEmptyMessageDelayed(0, 1);
        }
    }
}
