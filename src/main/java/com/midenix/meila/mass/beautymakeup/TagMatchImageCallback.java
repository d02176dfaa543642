package com.midenix.meila.mass.beautymakeup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Recycled list rows can be retagged before a load finishes, so the bitmap is applied only when
 * the view's tag still equals the loaded key; any null argument drops the result.
 */
class TagMatchImageCallback implements BitmapCoder.ImageCallback
{
    final BeautyMakeupFragment fragment;

    TagMatchImageCallback(BeautyMakeupFragment fragment)
    {
        this.fragment = fragment;
    }

    // Only sets the bitmap if the view is still tagged with the loaded image's key
    @Override
    public void imageLoad(View view, Bitmap bitmap, String tag)
    {
        if ((view == null) || (bitmap == null) || (tag == null) || (!tag.equals((String) view.getTag())))
            return;
        ((ImageView) view).setImageBitmap(bitmap);
    }
}
