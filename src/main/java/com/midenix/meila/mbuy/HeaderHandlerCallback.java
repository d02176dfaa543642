/*
 * A Handler callback that turns the home screen's message codes, posted by the login, push and
 * pull-to-refresh listeners, into task manager requests.
 */
package com.midenix.meila.mbuy;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.User;

/**
 * MbuyHomeActivity's messages: 0 loads the home data, 88 refreshes the signed-in user's counters,
 * 89 loads the next page of products.
 */
class HeaderHandlerCallback implements Handler.Callback {
    final MbuyHomeActivity activity;

    HeaderHandlerCallback(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.taskManager.getHomeTask();
                break;
            case 88:
                // Counters are fetched only for a valid local user, so a message 88 that arrives
                // while no one is signed in is dropped.
                if (User.isUserValid(User.getLocalUser()))
                    activity.taskManager.getUserInfoTask();
                break;
            case 89:
                activity.taskManager.getMoreWareTask();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }
}
