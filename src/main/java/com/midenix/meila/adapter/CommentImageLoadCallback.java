/*
 * Delivers loaded bitmaps to the adapter's image views, but only to a view that still wants that
 * image.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class CommentImageLoadCallback implements BitmapCoder.ImageCallback{
        final BuyerCommentAdapter adapter;
        CommentImageLoadCallback(BuyerCommentAdapter adapter){
                 this.adapter=adapter;
                }

        @Override
        public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {  
                // The bitmap is applied only if the view's tag equals the loaded URL, so a
                // recycled view now tagged with another URL keeps its own image.
                if(imageView!=null && bitmap!=null && imageUrl!=null && imageUrl.equals((String)imageView.getTag())){
                        ((ImageView)imageView).setImageBitmap(bitmap);
                }
        }
}
