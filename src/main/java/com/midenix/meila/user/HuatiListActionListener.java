/*
 * Handles the two actions of UserHuatiListActivity's background view. Tapping the view resets
 * offset to 0 and reloads the list. The button, only when checkUserLogin passes, opens the topic
 * publish screen in publish_topic mode and applies its start animation.
 */
package com.midenix.meila.user;

import android.content.Intent;

import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.widget.ActivityBackgroundView;

class HuatiListActionListener implements ActivityBackgroundView.ActionListener {

    final UserHuatiListActivity activity;

    HuatiListActionListener(UserHuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickView() {
        activity.offset = 0;
        activity.loadHuatiList();
    }

    @Override
    public void onClickButton() {
        if (activity.checkUserLogin(null)) {
            Intent intent = TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.publish_topic, 1);
            activity.startActivity(intent);
            activity.setStartTopicpublishAnim(activity.currentActivity);
        }
    }
}
