package com.midenix.meila.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * The toast is created when this runs, so it must be run on a thread with a Looper, such as the UI
 * thread.
 */
final class ShortToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ShortToastRunnable(Activity activity, String str) {
        this.activity = activity;
        this.message = str;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
