package com.midenix.meila.mass.wearmass;

import android.view.View;

import com.midenix.meila.R;

/**
 * Clicks of the outfit publish screen: back, publish, add, change or turn the picture, pick the
 * tags (answered under request 2017) and add a purchase.
 */
class ClickListener implements View.OnClickListener {
    final WearPublishActivity activity;

    ClickListener(WearPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The add button and the tag row both open the tag picker, with the current tags passed
        // in; the result comes back under request 2017.
        switch (v.getId()) {
        case R.id.iv_left:
            activity.back();
            break;
        case R.id.bt_tips:
            activity.doPublish();
            break;
        case R.id.rl_add_image:
            activity.imagePicker.showPickDialog();
            break;
        case R.id.iv_image:
            activity.showImageSourceDialog();
            break;
        case R.id.iv_image_crop:
            // The crop icon turns the picture.
            activity.rotateImage();
            break;
        case R.id.rl_add_wear_tag:
        case R.id.rl_wear_tag_container:
            activity.startActivityForResult(WearSelectTagActivity.getStartActIntent(activity, activity.wearTags), 2017);
            break;
        case R.id.rl_add_wear_buyinfo:
            activity.doAddBuyInfo();
            break;
        // Clicks from any other view are ignored.
        default:
            break;
        }
    }
}
