/*
 * Handles the main-figure viewer's buttons: promote the current image, cancel out, or delete the
 * current image. Promoting reorders the shared imageList in place, refreshes the pager and jumps
 * to page 0. It then broadcasts the new list and the chosen index for listeners to pick up. It
 * reads currentPos, which MainFigurePageChangeListener keeps up to date.
 */
package com.midenix.meila.product.write;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class MainFigureClickListener implements View.OnClickListener {
   final ShowBigImagesWithMainFigureActivity activity;

   MainFigureClickListener(ShowBigImagesWithMainFigureActivity showBigImagesWithMainFigureActivity) {
      this.activity = showBigImagesWithMainFigureActivity;
   }

   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.main_figure_btn:
         this.activity.selectedPos = this.activity.currentPos;
         // Position 0 already holds the main figure, so choosing it changes nothing and no
         // broadcast is sent.
         if(this.activity.selectedPos != 0) {
            this.activity.setMainFigureButtonState(false);
            ArrayList oldList = new ArrayList();
            oldList.addAll(this.activity.imageList);
            this.activity.imageList.clear();
            // the chosen image moves to the front, the rest keep their order
            ((List) this.activity.imageList).add(oldList.get(this.activity.selectedPos));

            // Worked example: for [A,B,C,D] with position 2 chosen, the list becomes [C,A,B,D].
            for(int i = 0; i < oldList.size(); ++i) {
               if(i != this.activity.selectedPos) {
                  ((List) this.activity.imageList).add(oldList.get(i));
               }
            }

            this.activity.pagerAdapter.notifyDataSetChanged();
            this.activity.viewPager.setCurrentItem(0);
            Intent intent = new Intent("set img main figure");
            intent.putExtra("PublishCommodityActivity.image_task_list", (Serializable) this.activity.imageList);
            // The index sent is the image's old position, for example 2, not its new position 0.
            intent.putExtra("PublishCommodityActivity.main_figure_pos", this.activity.selectedPos);
            this.activity.sendBroadcast(intent);
            return;
         }
         break;
      case R.id.left_iv:
         this.activity.setResult(Activity.RESULT_CANCELED);
         this.activity.back();
         return;
      case R.id.del_btn:
         this.activity.deleteCurrentImage();
      }

   }
}
