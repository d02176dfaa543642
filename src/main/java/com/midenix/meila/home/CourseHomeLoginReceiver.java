/*
 * Holds the CourseHomeActivity passed in at construction; onReceive reads neither it nor the
 * context or intent.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver with an empty onReceive, so any broadcast it gets has no effect.
 */
class CourseHomeLoginReceiver extends BroadcastReceiver {

    final CourseHomeActivity activity;

    CourseHomeLoginReceiver(final CourseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
