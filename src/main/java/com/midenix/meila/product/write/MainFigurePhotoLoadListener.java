/*
 * Bitmap-load callback for a zoomable page of the main-figure pager. A loaded bitmap goes into the
 * PhotoView, and the progress bar and fallback layout are hidden. A null bitmap hides the photo
 * and shows the fallback layout.
 */
package com.midenix.meila.product.write;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midenix.meila.image.BitmapCoder;

import uk.co.senab.photoview.PhotoView;

class MainFigurePhotoLoadListener implements BitmapCoder.ImageCallback {
   final ShowBigImagesWithMainFigureActivity.MainFigureImageAdapter adapter;
   final PhotoView photoView;
   final ProgressBar progressBar;
   final RelativeLayout layout;

   MainFigurePhotoLoadListener(ShowBigImagesWithMainFigureActivity.MainFigureImageAdapter mainFigureImageAdapter, PhotoView photoView, ProgressBar progressBar, RelativeLayout relativeLayout) {
      this.adapter = mainFigureImageAdapter;
      this.photoView = photoView;
      this.progressBar = progressBar;
      this.layout = relativeLayout;
   }

   public void imageLoad(View view, Bitmap bitmap, String url) {
      // Unlike MainFigureImageLoadListener, this does not compare the url and does not update any
      // ImageTask. Any non-null bitmap is shown.
      if(bitmap != null) {
         this.photoView.setImageBitmap(bitmap);
         this.photoView.setVisibility(View.VISIBLE);
         this.progressBar.setVisibility(View.GONE);
         this.layout.setVisibility(View.GONE);
      } else {
         this.photoView.setVisibility(View.INVISIBLE);
         this.progressBar.setVisibility(View.GONE);
         this.layout.setVisibility(View.VISIBLE);
      }
   }
}
