/*
 * Dispatches clicks on the course home toolbar and header views to the activity by view id:
 * to-top, title, back, search and publish each trigger one action, and other ids are ignored.
 */
package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

class CourseHomeToolbarListener implements View.OnClickListener {

    final CourseHomeActivity activity;

    CourseHomeToolbarListener(final CourseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_top_iv:
                activity.postDelayedRefresh();
                break;
            case R.id.title_tv:
                activity.toggleTagPanel();
                break;
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.txtSearch:
            case R.id.item_search_edittext:
                // Both search views open the same search screen with no preset arguments.
                activity.jumpToSearchHuatiWithTabs(null, null);
                break;
            case R.id.right2:
                activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity,
                        TopicpublishFragmentActivity.SelectImageType.publish_topic, 1));
                // The publish animation is set right after startActivity, so it applies to this
                // launch.
                activity.setStartTopicpublishAnim(activity.currentActivity);
                break;
        }
    }
}
