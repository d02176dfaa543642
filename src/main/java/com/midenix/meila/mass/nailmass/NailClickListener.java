/*
 * Sends each click on the nail publish screen, chosen by view id, to one activity action; unknown
 * ids do nothing.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;

import com.midenix.meila.R;

/**
 * Clicks of the nail publish screen: back, publish, add, change or turn the picture, and pick
 * the tags (answered under request 2017).
 */
class NailClickListener implements View.OnClickListener {
    final NailPublishActivity activity;

    NailClickListener(NailPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            activity.back();
            break;
        case R.id.btn_ok:
            activity.publish();
            break;
        case R.id.add_image_layout:
            activity.imagePicker.showPickDialog();
            break;
        case R.id.image_preview:
            activity.showImageSourceDialog();
            break;
        case R.id.iv_delete:
            // The iv_delete view turns the picture; the picture itself is dropped through the
            // picture's menu.
            activity.rotateImage();
            break;
        case R.id.rl_add_tag:
        case R.id.ll_tag_grid_container:
            // The tag picker gets the current tag slugs and the group, and its result returns
            // under request 2017.
            activity.startActivityForResult(NailSelectTagActivity.getStartActIntent(activity, activity.tagSlugs, activity.massItem), 2017);
            break;
        default:
            break;
        }
    }
}
