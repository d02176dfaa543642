/*
 * Click handler that starts the big-image activity's share flow by calling doShare.
 */
package com.midenix.meila.home.show;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShowBigImagesActivityBase activity;

    ShareClickListener(ShowBigImagesActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doShare();
    }
}
