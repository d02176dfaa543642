/*
 * A tap on the photo toggles the viewer's controls. If the header is shown, it hides the header,
 * caption and emoji panel, plus the praise bar when the topic has like info, and hides the
 * keyboard. Otherwise it shows the header, caption and praise bar again.
 */
package com.midenix.meila.product.write;

import android.view.View;

import com.midenix.meila.util.ToastUtil;

import uk.co.senab.photoview.PhotoViewAttacher;

class ShowBigImagesTapListener implements PhotoViewAttacher.OnViewTapListener {
   final ShowBigImagesActivity.BigImageAdapter adapter;

   ShowBigImagesTapListener(ShowBigImagesActivity.BigImageAdapter bigImageAdapter) {
      this.adapter = bigImageAdapter;
   }

   public void onViewTap(View view, float x, float y) {
      if(this.adapter.activity.headerView.isShown()) {
         this.adapter.activity.headerView.setVisibility(View.GONE);
         this.adapter.activity.contentView.setVisibility(View.GONE);
         if(this.adapter.activity.topic != null && this.adapter.activity.topic.like_info != null) {
            this.adapter.activity.praiseLayout.setVisibility(View.GONE);
         }

         this.adapter.activity.emojiPanelLayout.setVisibility(View.GONE);
         ToastUtil.hideSoftInput(this.adapter.activity.currentActivity);
      } else {
         // The emoji panel and keyboard are not brought back when the controls reappear.
         this.adapter.activity.headerView.setVisibility(View.VISIBLE);
         this.adapter.activity.contentView.setVisibility(View.VISIBLE);
         if(this.adapter.activity.topic != null && this.adapter.activity.topic.like_info != null) {
            this.adapter.activity.praiseLayout.setVisibility(View.VISIBLE);
            return;
         }
      }

   }
}
