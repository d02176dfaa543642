/*
 * Click listener that closes the given ImageClipActivity by calling finish() on it whenever the
 * bound view is clicked.
 */
package com.midenix.meila.mass;

import android.view.View;

/** 图片裁剪：完成 */
class ImageClipFinishListener implements View.OnClickListener
{
    final ImageClipActivity activity;

    ImageClipFinishListener(ImageClipActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
