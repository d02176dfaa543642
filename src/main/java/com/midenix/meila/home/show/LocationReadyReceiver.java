/*
 * Broadcast receiver that moves the add-picture screen's location view from the getting state to
 * has_loc. In any other state it changes nothing. Exceptions are caught and ignored.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocationReadyReceiver extends BroadcastReceiver {
    final AddPicActivity activity;

    LocationReadyReceiver(AddPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (this.activity.locState == AddPicActivity.LocationState.getting) {
                this.activity.updateLocationView(AddPicActivity.LocationState.has_loc);
            }
        } catch (Exception e) {
        }
    }
}
