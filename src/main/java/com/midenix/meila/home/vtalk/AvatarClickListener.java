/*
 * Opens the user info page of the topic's author when the title avatar is tapped, reading huati
 * and the editMode flag from the shared TopicDetailActivity.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

class AvatarClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;

    AvatarClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Nothing happens in edit mode or before huati and its user slug are available, so the
        // intent never gets an empty slug.
        if (!activity.editMode && activity.huati != null
                && activity.huati.user != null && StringUtils.isNotEmpty(activity.huati.user.slug)) {
            // A failing stats call is logged and swallowed so the navigation below still runs.
            try {
                StatFunctions.log_click_vtalkdetailv5_title_avatar(activity.huati.slug, activity.huati.user.slug);
            } catch (Exception e) {
                LogUtil.d("TopicDetailActivity", e.getMessage());
            }
            activity.startActivity(UserInfoCenterActivity.getStartActIntent(activity.activityContext, activity.huati.user.slug));
        }
    }
}
