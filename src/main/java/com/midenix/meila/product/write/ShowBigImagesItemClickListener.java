/*
 * Click handler for one big-image page. It asks the activity to load that page's image from the
 * network, using the position, task and view captured at construction.
 */
package com.midenix.meila.product.write;

import android.view.View;

import com.midenix.meila.bean.ImageTask;

class ShowBigImagesItemClickListener implements View.OnClickListener {
   final ShowBigImagesActivity.BigImageAdapter pagerAdapter;
   final int position;
   final ImageTask task;
   final View view;

   ShowBigImagesItemClickListener(ShowBigImagesActivity.BigImageAdapter bigImageAdapter, int i, ImageTask imageTask, View view) {
      this.pagerAdapter = bigImageAdapter;
      this.position = i;
      this.task = imageTask;
      this.view = view;
   }

   public void onClick(View clickedView) {
      this.pagerAdapter.activity.loadNetworkImage(this.position, this.task, this.view);
   }
}
