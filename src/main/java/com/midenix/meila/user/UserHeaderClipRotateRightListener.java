/*
 * On click, passes 90 to the clip view's translation method, but only once the clip view reports a
 * bitmap is available; earlier clicks do nothing.
 */
package com.midenix.meila.user;

import android.view.View;

class UserHeaderClipRotateRightListener implements View.OnClickListener {
    final UserHeaderClipActivity activity;

    UserHeaderClipRotateRightListener(UserHeaderClipActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.clipView.isBitmapAvailable()) {
            this.activity.clipView.translation(90);
        }
    }
}
