/*
 * Opens the target of a home feed entry when it is tapped. Entries with the vtalk jump label open
 * TopicDetailActivity; all other entries go through MeilaJump.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class JumpClickListener implements View.OnClickListener{
    final HomePageFeedListAdapter adapter;
    final FeedDataInHomepage homepage;
    final Activity activity;
    JumpClickListener(HomePageFeedListAdapter parent, FeedDataInHomepage data, Activity aty) {
        adapter = parent;
        homepage = data;
        activity = aty;
    }

    @Override
    public void onClick(View view) {
        // Both the jump data and the label must be non-empty; otherwise the tap does nothing.
        if (TextUtils.isEmpty(homepage.feed.jump_data)
                || TextUtils.isEmpty(homepage.feed.jump_label)) {
            return;
        }

        // The label comparison ignores case. For vtalk, the jump data is passed straight to
        // TopicDetailActivity with ScrollType.pinglunTop.
        if (homepage.feed.jump_label.equalsIgnoreCase(MeilaJump.JumpLabel.vtalk.toString())) {
            activity.startActivity(TopicDetailActivity.getStartActIntent(activity,
                    homepage.feed.jump_data,
                    null, TopicDetailActivity.ScrollType.pinglunTop));
        } else {
            MeilaJump.jump(activity, homepage.feed.jump_data, homepage.feed.jump_label);
        }
    }
}
