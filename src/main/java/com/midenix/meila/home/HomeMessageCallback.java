package com.midenix.meila.home;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the home screen: 22, sent at creation, checks whether the topic guide is due; 16,
 * sent by that check a second later, shows it.
 */
class HomeMessageCallback implements Handler.Callback {
    final HomeActivity activity;

    HomeMessageCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 22) {
            // The check sends message 16 itself when the guide is due.
            HomeActivity.checkTopicGuide(activity);
        } else if (msg.what == 16) {
            HomeActivity.showTopicGuideOnParent(activity);
        }
        // False lets the handler's own handleMessage run as well.
        return false;
    }
}
