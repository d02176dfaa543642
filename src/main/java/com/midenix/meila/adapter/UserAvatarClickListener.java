/*
 * Opens the user info screen for the feed entry's user when the avatar is tapped.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.user.UserInfoCenterActivity;

class UserAvatarClickListener implements View.OnClickListener{
    final HomePageFeedListAdapter adapter;
    final FeedDataInHomepage homepage;
    final Activity activity;
    UserAvatarClickListener(HomePageFeedListAdapter parent, FeedDataInHomepage data, Activity aty) {
        adapter = parent;
        homepage = data;
        activity = aty;
    }

    @Override
    public void onClick(View view) {
        // A null slug, or one that is blank after trimming, makes the tap do nothing. The
        // untrimmed slug is the one passed on.
        if (homepage.user.slug != null && !TextUtils.isEmpty(homepage.user.slug.trim())) {
            activity.startActivity(UserInfoCenterActivity.getStartActIntent(activity,
                    homepage.user.slug));
        }
    }
}
