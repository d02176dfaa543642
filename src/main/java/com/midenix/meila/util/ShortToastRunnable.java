/*
 * Shows the given message as a short toast in the given activity, wrapped as a Runnable so a
 * caller can post it to a thread.
 */
package com.midenix.meila.util;

import android.app.Activity;
import android.widget.Toast;

final class ShortToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ShortToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
