package com.midenix.meila.home;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the filter screen: 22, sent when it was opened without tags, loads them.
 */
class HandlerCallback implements Handler.Callback {
    final HomeFilterActivity activity;

    HandlerCallback(HomeFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other messages are ignored.
        if (msg.what == 22) {
            activity.loadTask.load();
        }
        // Returning false lets the handler's own handleMessage run as well.
        return false;
    }
}
