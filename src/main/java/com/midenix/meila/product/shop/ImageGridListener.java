/*
 * Routes the image grid's callbacks to the activity: tapping an image opens the large-image viewer
 * at that position, and the add tile opens the image picker for a result.
 */
package com.midenix.meila.product.shop;

import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.product.write.ShowBigImagesWithRotateActivity;

class ImageGridListener implements ImageGridAdapter.OnImageGridListener {
    final RecommendProductShopActivity activity;

    ImageGridListener(RecommendProductShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.startActivity(ShowBigImagesWithRotateActivity.getStartActIntent(activity.currentActivity, activity.imageTasks, position, true));
    }

    @Override
    public void onAddPhotoClick() {
        // The picker is given 6 minus the images already shown, so with 2 images it is passed 4;
        // its result comes back under request code 9.
        activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 6 - activity.imageAdapter.getImageCount()), 9);
        activity.setStartTopicpublishAnim(activity.currentActivity);
    }
}
