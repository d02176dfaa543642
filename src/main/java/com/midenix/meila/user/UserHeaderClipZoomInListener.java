/*
 * On click, zooms the clip view in through setZoomIn, but only once it reports a bitmap is
 * available; earlier clicks do nothing.
 */
package com.midenix.meila.user;

import android.view.View;

class UserHeaderClipZoomInListener implements View.OnClickListener {
    final UserHeaderClipActivity activity;

    UserHeaderClipZoomInListener(UserHeaderClipActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.clipView.isBitmapAvailable()) {
            this.activity.clipView.setZoomIn();
        }
    }
}
