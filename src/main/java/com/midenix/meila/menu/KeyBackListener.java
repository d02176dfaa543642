/*
 * Dialog key listener that, when enabled, cleans up the activity group's dialogs on a back-key
 * press.
 */
package com.midenix.meila.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBackListener implements DialogInterface.OnKeyListener {
    final BaseActivityGroup activity;
    final boolean enabled;
    KeyBackListener(BaseActivityGroup activity, boolean enabled)
    {
        this.activity = activity;
        this.enabled = enabled;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(enabled)
        {
            // Only ACTION_DOWN is handled, so one press runs cleanup once rather than for both the
            // down and up events.
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            {
                activity.cleanupDialogs();
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs.
        return false;
    }   
}
