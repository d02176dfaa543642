package com.midenix.meila.mass.commonmass;

import android.os.Handler;
import android.os.Message;

/**
 * The screen's handler, which the tag and purchase grids are given; their cells post nothing, so no message needs
 * handling here.
 */
class HandlerCallback implements Handler.Callback {
    final CommonPublishActivity activity;

    HandlerCallback(CommonPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage run for any message that does
        // arrive.
        return false;
    }
}
