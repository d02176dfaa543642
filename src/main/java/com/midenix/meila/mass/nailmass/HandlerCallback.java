package com.midenix.meila.mass.nailmass;

import android.os.Handler;
import android.os.Message;

/**
 * The screen's handler, which the tag grid is given; its cells post nothing, so no message needs
 * handling here.
 */
class HandlerCallback implements Handler.Callback {
    final NailPublishActivity activity;

    HandlerCallback(NailPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage run for any message that does
        // arrive.
        return false;
    }
}
