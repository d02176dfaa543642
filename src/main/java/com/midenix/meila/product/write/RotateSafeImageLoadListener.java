/*
 * Does the same as RotateImageLoadListener inside a try block. Any exception thrown while updating
 * the views or the ImageTask is caught, and the callback simply returns.
 */
package com.midenix.meila.product.write;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.ImagePaths;

class RotateSafeImageLoadListener implements BitmapCoder.ImageCallback {
   final ShowBigImagesWithRotateActivity activity;
   final ImageTask task;
   final ImageView imageView;
   final ProgressBar progressBar;
   final RelativeLayout layout;

   RotateSafeImageLoadListener(ShowBigImagesWithRotateActivity showBigImagesWithRotateActivity, ImageTask imageTask, ImageView imageView, ProgressBar progressBar, RelativeLayout relativeLayout) {
      this.activity = showBigImagesWithRotateActivity;
      this.task = imageTask;
      this.imageView = imageView;
      this.progressBar = progressBar;
      this.layout = relativeLayout;
   }

   public void imageLoad(View view, Bitmap bitmap, String url) {
      try {
         // If task.url is null, equals throws and the catch returns with no view changed.
         if(bitmap != null && this.task.url.equals(url)) {
            this.imageView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.layout.setVisibility(View.GONE);
            ((ImageView)view).setImageBitmap(bitmap);
            this.task.path = ImagePaths.getBitmapLocatPath(url);
            // Path and state are written only after the bitmap is set, so a failure there leaves
            // the task unmarked.
            this.task.state = 5;
         } else {
            this.imageView.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.layout.setVisibility(View.VISIBLE);
         }
      } catch (Exception e) {
         // failures while showing the loaded image are ignored
      }
   }
}
