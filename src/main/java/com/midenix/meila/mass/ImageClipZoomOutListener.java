/*
 * Click handler that calls setZoomOut on the activity's clip view, and ignores the click while no
 * bitmap is available.
 */
package com.midenix.meila.mass;

import android.view.View;

class ImageClipZoomOutListener implements View.OnClickListener {
    final ImageClipActivity activity;

    ImageClipZoomOutListener(ImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.clipView.isBitmapAvailable())
            activity.clipView.setZoomOut();
    }
}
