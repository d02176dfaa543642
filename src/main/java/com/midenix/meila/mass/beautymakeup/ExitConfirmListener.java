package com.midenix.meila.mass.beautymakeup;

import android.content.DialogInterface;

/**
 * "Yes" on the unsaved-text prompt: the screen closes without asking again.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MakeupPublishActivity activity;

    ExitConfirmListener(MakeupPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before back() so the prompt is not shown again.
        activity.skipExitCheck = true;
        activity.back();
    }
}
