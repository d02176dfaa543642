/*
 * Bitmap-load callback for a big-image page. A bitmap is shown in the PhotoView, and the progress
 * bar and fallback layout are hidden. On a null bitmap, a task with no url shows the fallback
 * layout. Otherwise the activity loads the image from the network for the same position and view.
 */
package com.midenix.meila.product.write;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.BitmapCoder;

import uk.co.senab.photoview.PhotoView;

class ShowBigImagesImageLoadListener implements BitmapCoder.ImageCallback {
   final ShowBigImagesActivity.BigImageAdapter adapter;
   final PhotoView photoView;
   final ProgressBar progressBar;
   final RelativeLayout layout;
   final ImageTask task;
   final int position;
   final View view;

   ShowBigImagesImageLoadListener(ShowBigImagesActivity.BigImageAdapter bigImageAdapter, PhotoView photoView, ProgressBar progressBar, RelativeLayout relativeLayout, ImageTask imageTask, int i, View view) {
      this.adapter = bigImageAdapter;
      this.photoView = photoView;
      this.progressBar = progressBar;
      this.layout = relativeLayout;
      this.task = imageTask;
      this.position = i;
      this.view = view;
   }

   /**
    * loadedView is not used; the PhotoView captured at construction receives the bitmap.
    */
   public void imageLoad(View loadedView, Bitmap bitmap, String url) {
      if(bitmap != null) {
         this.photoView.setImageBitmap(bitmap);
         this.photoView.setVisibility(View.VISIBLE);
         this.progressBar.setVisibility(View.GONE);
         this.layout.setVisibility(View.GONE);
      } else {
         // An empty url keeps a failed load from going to the network.
         if(TextUtils.isEmpty(this.task.url)) {
            this.photoView.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.layout.setVisibility(View.VISIBLE);
            return;
         }

         this.adapter.activity.loadNetworkImage(this.position, this.task, this.view);
      }

   }
}
