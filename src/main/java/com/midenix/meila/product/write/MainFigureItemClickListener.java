/*
 * Click handler for one pager page. It asks the main-figure activity to load that page's image
 * from its url, passing the position, task and page view captured when the listener was built.
 */
package com.midenix.meila.product.write;

import android.view.View;

import com.midenix.meila.bean.ImageTask;

class MainFigureItemClickListener implements View.OnClickListener {
   final ShowBigImagesWithMainFigureActivity.MainFigureImageAdapter adapter;
   final int position;
   final ImageTask task;
   final View view;

   MainFigureItemClickListener(ShowBigImagesWithMainFigureActivity.MainFigureImageAdapter mainFigureImageAdapter, int i, ImageTask imageTask, View view) {
      this.adapter = mainFigureImageAdapter;
      this.position = i;
      this.task = imageTask;
      this.view = view;
   }

   public void onClick(View clickedView) {
      this.adapter.activity.loadImageFromUrl(this.position, this.task, this.view);
   }
}
