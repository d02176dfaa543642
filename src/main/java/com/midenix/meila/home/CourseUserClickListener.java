/*
 * Routes a user click to the course home activity, which shows that user's profile through
 * jumpToOtherUserInfoShow.
 */
package com.midenix.meila.home;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class CourseUserClickListener implements OnUserClickListener {
    final CourseHomeActivity activity;

    CourseUserClickListener(CourseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClicked(User user) {
        activity.jumpToOtherUserInfoShow(user);
    }
}
