package com.midenix.meila.mass;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 loads the groups; message 42 ends a load, putting the list's pull indicators away.
 */
class MassHandlerCallback implements Handler.Callback {
    final MassHomeActivity activity;

    MassHandlerCallback(MassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // true marks a message handled; false leaves it to the Handler's own handleMessage.
        switch (msg.what) {
        case 0:
            // load() drops the request while a load is running.
            activity.task.load();
            return true;
        case 42:
            activity.innerListView.stopRefresh();
            activity.innerListView.stopLoadMore();
            return true;
        default:
            return false;
        }
    }
}
