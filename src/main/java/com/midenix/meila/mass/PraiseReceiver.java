package com.midenix.meila.mass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A praise (the subclasses: a follow change, the small-image mode) changes how rows look, so the
 * list is drawn again.
 */
class PraiseReceiver extends BroadcastReceiver {
    final MassHomeActivity activity;

    PraiseReceiver(MassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast can arrive before the adapter exists; then there is nothing to redraw.
        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }
}
