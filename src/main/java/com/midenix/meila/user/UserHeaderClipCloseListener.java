/*
 * Closes the avatar clip screen on any click by finishing the activity, with no save or upload.
 */
package com.midenix.meila.user;

import android.view.View;

class UserHeaderClipCloseListener implements View.OnClickListener {
    final UserHeaderClipActivity activity;

    UserHeaderClipCloseListener(UserHeaderClipActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
