/*
 * Click handler that passes -90 to translation on the ImageClipActivity clip view, but only while
 * that view reports a bitmap available.
 */
package com.midenix.meila.mass;

import android.view.View;

class ImageClipRotateLeftListener implements View.OnClickListener {
    final ImageClipActivity activity;

    ImageClipRotateLeftListener(ImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.clipView.isBitmapAvailable())
            activity.clipView.translation(-90);
    }
}
