/*
 * Callback for ImageGridAdapter image loads. It sets the bitmap on the ImageView only when all
 * arguments are non-null and the view's tag still equals the loaded URL, so a view retagged in the
 * meantime is left alone.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageTagCheckListener implements BitmapCoder.ImageCallback
{
    @Override
    public void imageLoad(View view, Bitmap bitmap, String task_url)
    {
        if(view!=null&&bitmap!=null && task_url!=null){
            if(task_url.equals((String)view.getTag())){
                ImageView v = (ImageView)view;
                v.setImageBitmap(bitmap);
            }
        }
    }

    final ImageGridAdapter listener;
    ImageTagCheckListener(ImageGridAdapter listener)
    {
        this.listener = listener;
    }
}
