package com.midenix.meila.user;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback of {@link MineHomeActivity}: finishes the pull-to-refresh
 * indicator regardless of {@code what}.
 */
class MineHomeRefreshHandler implements Handler.Callback {

    final MineHomeActivity activity;

    MineHomeRefreshHandler(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message ends the refresh spinner, including message 22 from the message receiver.
        activity.pullListView.onRefreshComplete();
        // Returning false lets the handler's own handleMessage still run.
        return false;
    }
}
