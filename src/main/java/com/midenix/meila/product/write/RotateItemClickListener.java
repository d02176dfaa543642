/*
 * Click handler for one rotate-pager page. It asks the activity to load that page's image from its
 * url, using the position, task and view captured at construction.
 */
package com.midenix.meila.product.write;

import android.view.View;

import com.midenix.meila.bean.ImageTask;

class RotateItemClickListener implements View.OnClickListener {
   final ShowBigImagesWithRotateActivity.RotateImageAdapter adapter;
   final int position;
   final ImageTask task;
   final View view;

   RotateItemClickListener(ShowBigImagesWithRotateActivity.RotateImageAdapter rotateImageAdapter, int i, ImageTask imageTask, View view) {
      this.adapter = rotateImageAdapter;
      this.position = i;
      this.task = imageTask;
      this.view = view;
   }

   public void onClick(View clickedView) {
      this.adapter.activity.loadImageFromUrl(this.position, this.task, this.view);
   }
}
