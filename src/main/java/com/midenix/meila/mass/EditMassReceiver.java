package com.midenix.meila.mass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The user's groups changed ("edit my mass ok"; the subclasses: sign-in, sign-out, a deleted
 * topic): the home is loaded again when the screen shows next.
 */
class EditMassReceiver extends BroadcastReceiver {
    final MassHomeActivity activity;

    EditMassReceiver(MassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only marks the home stale; any number of broadcasts just set the same flag.
        activity.reloadRequested = true;
    }
}
