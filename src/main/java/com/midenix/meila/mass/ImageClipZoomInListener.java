/*
 * Click handler that calls setZoomIn on the activity's clip view, but only while isBitmapAvailable
 * reports true.
 */
package com.midenix.meila.mass;

import android.view.View;

class ImageClipZoomInListener implements View.OnClickListener {
    final ImageClipActivity activity;

    ImageClipZoomInListener(ImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.clipView.isBitmapAvailable())
            activity.clipView.setZoomIn();
    }
}
