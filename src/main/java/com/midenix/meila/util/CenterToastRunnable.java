/*
 * Shows a long toast with the given message, placed near the middle of the screen. As a Runnable,
 * it can be posted to the UI thread.
 */
package com.midenix.meila.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

final class CenterToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    CenterToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast toast = android.widget.Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG);
        // The negative y offset lifts the toast 60 pixels above the exact centre.
        toast.setGravity(Gravity.CENTER, 0, -60);
        toast.show();
    }
}
