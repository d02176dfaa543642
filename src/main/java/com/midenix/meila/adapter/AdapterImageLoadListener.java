/*
 * Callback for BuyerDiscussAdapter image loads. It puts a bitmap into its ImageView only when the
 * view, bitmap and URL are all non-null and the view's tag still equals the loaded URL, so a
 * recycled view now tagged with another URL keeps its current image.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class AdapterImageLoadListener implements BitmapCoder.ImageCallback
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

    final BuyerDiscussAdapter adapter;
    AdapterImageLoadListener(BuyerDiscussAdapter adapter)
    {
        this.adapter = adapter;
    }
}
