package com.midenix.meila.mass.topicpublish;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Puts a loaded picture of a group page's attachment into its view, unless the view has moved on
 * to another picture meanwhile.
 */
class PublicImageLoadCallback implements BitmapCoder.ImageCallback
{
    final TopicPublishBaseFragment fragment;

    PublicImageLoadCallback(TopicPublishBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String url)
    {
        // A view tagged with another url keeps its picture; an untagged view takes any bitmap; a
        // null bitmap changes nothing.
        if (view instanceof ImageView && bitmap != null && (view.getTag() == null || view.getTag().equals(url)))
        {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
