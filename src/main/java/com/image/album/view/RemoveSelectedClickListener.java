/*
 * Removes one chosen image from the grid screen's selection: its path leaves selectedPaths, its
 * thumbnail leaves the selection strip, and the count label is rewritten.
 */
package com.image.album.view;

import android.view.View;

import com.image.album.ImageItem;

class RemoveSelectedClickListener implements View.OnClickListener {

    final ImageBucketGridActivity activity;
    final ImageItem item;
    final View itemView;


    RemoveSelectedClickListener(ImageBucketGridActivity activity, ImageItem item, View itemView) {
        this.activity = activity;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPaths.remove(item.thumbnailPath);
        activity.selectedContainer.removeView(itemView);
        // The count shown is earlier choices plus current ones, next to the maximum. For example,
        // 2 chosen before and 3 remaining here shows 5.
        activity.selectedCountText.setText("\u5df2\u9009\u4e2d"+(activity.choosedImageNumber + activity.selectedPaths.size()) + "\u5f20\uff08\u6700\u591a"+activity.maxImageNumber + "\u5f20\uff09");
    }
}
