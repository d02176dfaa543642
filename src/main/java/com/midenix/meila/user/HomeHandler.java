package com.midenix.meila.user;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the user page: 22 loads its home page info.
 */
class HomeHandler extends Handler {
    final UserInfoShow2Activity activity;

    HomeHandler(UserInfoShow2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 22 is handled; any other what value is dropped.
        if (msg.what == 22) {
            activity.loadHomePageInfo();
        }
    }
}
