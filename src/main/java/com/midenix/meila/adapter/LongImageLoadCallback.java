/*
 * Receives a finished image load and either shows the result or hides the image view. The bitmap
 * is set only when the loaded url still matches the view's tag. The companion text view is shown
 * only for items flagged is_long.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapCoder;

class LongImageLoadCallback implements BitmapCoder.ImageCallback
{
    final BaseTopicDetailAdapter owner;
    final ImageView imageView;
    final ImgItem item;
    final TextView textView;

    LongImageLoadCallback(final BaseTopicDetailAdapter owner,
                          final ImageView imageView,
                          final ImgItem item,
                          final TextView textView)
    {
        this.owner = owner;
        this.imageView = imageView;
        this.item = item;
        this.textView = textView;
    }

    @Override
    public void imageLoad(View v, Bitmap bitmap, String imageUrl)
    {
        // A null view, a null bitmap or a zero height all count as failure. INVISIBLE keeps the
        // image's space in the layout.
        if (v != null && bitmap != null && bitmap.getHeight() > 0)
            imageView.setVisibility(View.VISIBLE);
        else
        //加载失败的图片隐藏
        {
            imageView.setVisibility(View.INVISIBLE);
            return;
        }

        // The tag check drops a result for a url the view no longer shows, as when a recycled row
        // was rebound to another image before the load ended.
        if (imageUrl != null && imageUrl.equals((String) v.getTag()))
        {
            if (bitmap != null)
            {
                ((ImageView) v).setImageBitmap(bitmap);

                if (item.is_long)
                    textView.setVisibility(View.VISIBLE);
                else
                    textView.setVisibility(View.GONE);
            }
        }
    }
}
