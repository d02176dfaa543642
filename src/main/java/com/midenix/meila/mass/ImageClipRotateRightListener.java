/*
 * Click handler that passes 90 to translation on the activity's clip view, and does nothing while
 * isBitmapAvailable reports false.
 */
package com.midenix.meila.mass;

import android.view.View;

class ImageClipRotateRightListener implements View.OnClickListener {
    final ImageClipActivity activity;

    ImageClipRotateRightListener(ImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.clipView.isBitmapAvailable())
            activity.clipView.translation(90);
    }
}
