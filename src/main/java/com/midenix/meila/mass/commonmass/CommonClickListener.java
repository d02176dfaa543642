/*
 * Sends each click on the common publish screen, chosen by view id, to one activity action;
 * unknown ids do nothing.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;

import com.midenix.meila.R;

/**
 * Clicks of the common publish screen: back, publish, add, change or turn the picture, pick
 * the tags (answered under request 2017) and add a purchase.
 */
class CommonClickListener implements View.OnClickListener {
    final CommonPublishActivity activity;

    CommonClickListener(CommonPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            activity.back();
            break;
        case R.id.btn_ok:
            activity.doPublish();
            break;
        case R.id.add_image_layout:
            activity.imagePicker.showPickDialog();
            break;
        case R.id.image_preview:
            activity.showImageSourceDialog();
            break;
        // The iv_delete view turns the preview; the picture itself is dropped through the
        // picture's menu.
        case R.id.iv_delete:
            activity.rotatePreview();
            break;
        case R.id.rl_add_tag:
        case R.id.ll_tag_grid_container:
            // The current tags and the group are handed to the tagging screen, and its result
            // comes back to the activity under request 2017.
            activity.startActivityForResult(CommonTaggingActivity.getStartActIntent(activity, activity.wearTags, activity.massItem), 2017);
            break;
        case R.id.rl_add_buyinfo:
            activity.doAddBuyInfo();
            break;
        default:
            break;
        }
    }
}
