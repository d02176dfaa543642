/*
 * Routes clicks by view id: the tip opens the background list, the gallery button opens the image
 * picker, the camera button and back icon delegate to the activity, and other ids are ignored.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

/**
 * Handles clicks on the camera/gallery/tip/back controls of
 * {@link UserBgChangeActivity}.
 */
class UserBgChangeClickListener implements View.OnClickListener {

    final UserBgChangeActivity activity;

    UserBgChangeClickListener(UserBgChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_bg_tip:
                activity.startActivity(UserBgListActivity.getStartActIntent(activity.currentActivity));
                break;
            case R.id.choose_gallery:
                // The picker runs in select-only mode with 1 as its third argument; the chosen
                // image returns to the activity's onActivityResult under request code 100010.
                activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 1), 100010);
                activity.setStartTopicpublishAnim(activity.currentActivity);
                break;
            case R.id.choose_camera:
                activity.openCamera();
                break;
            case R.id.left_iv:
                activity.back();
                break;
            default:
                break;
        }
    }
}
