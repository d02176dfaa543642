/*
 * Grid callback for the commodity photos. Tapping a photo opens the big-image viewer over
 * selectedImageTasks at that position, and tapping add opens the image picker. Request codes 1013
 * and 1014 tell the two results apart.
 */
package com.midenix.meila.c2c.seller;

import com.midenix.meila.adapter.CommodityImageGridAdapter;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.product.write.ShowBigImagesWithMainFigureActivity;

class CommodityPhotoListener implements CommodityImageGridAdapter.ImageGridCallback {
    final PublishCommodityActivity activity;

    CommodityPhotoListener(PublishCommodityActivity publishCommodityActivity) {
        this.activity = publishCommodityActivity;
    }

    @Override
    public void onItemClick(int pos) {
        activity.startActivityForResult(ShowBigImagesWithMainFigureActivity.getStartActIntent(activity.currentActivity, activity.selectedImageTasks, pos, true), 1013);
    }

    @Override
    public void onAddPhotoClick() {
        // The picker is limited to 5 minus the photos already chosen. For example, with 3
        // selected, 2 more may be picked.
        activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 5 - activity.selectedImageTasks.size()), 1014);
        activity.setStartTopicpublishAnim(activity.currentActivity);
    }
}
