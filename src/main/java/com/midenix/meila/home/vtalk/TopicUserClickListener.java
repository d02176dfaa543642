/*
 * User list callback that only logs statistics: a tap on a user logs a click with 0 and a follow
 * tap logs the same event with 1, each with the huati and user slugs. Neither method navigates or
 * follows.
 */
package com.midenix.meila.home.vtalk;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.adapter.HuatiUserInfoAdapter;
import com.midenix.meila.util.LogUtil;

class TopicUserClickListener implements HuatiUserInfoAdapter.UserInfoCallback {
    private final TopicDetailActivity activity;

    TopicUserClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void jumpToUserInfo(String userSlug) {
        // Exceptions from the stats call are caught and logged at debug level so the tap is not
        // interrupted.
        try {
            StatFunctions.log_click_vtalkdetailv5_user(0L, activity.huatiSlug, userSlug);
        } catch (Exception e) {
            LogUtil.d("TopicDetailActivity", e.getMessage());
        }
    }

    @Override
    public void doFollow(String userSlug) {
        try {
            StatFunctions.log_click_vtalkdetailv5_user(1L, activity.huatiSlug, userSlug);
        } catch (Exception e) {
            LogUtil.d("TopicDetailActivity", e.getMessage());
        }
    }
}
