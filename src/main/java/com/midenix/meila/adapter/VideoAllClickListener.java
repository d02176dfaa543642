/*
 * Handles a tap by logging a statistics event with the parent adapter's statSource and the feed
 * entry's jump label and data, then jumping to the target held in the extra's bottom field.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.FeedExtraInHomepage;
import com.midenix.meila.bean.MeilaJump;

class VideoAllClickListener implements View.OnClickListener{
    final HomePageFeedListAdapter adapter;
    final FeedDataInHomepage homepage;
    final Activity activity;
    final FeedExtraInHomepage extra;
    VideoAllClickListener(HomePageFeedListAdapter parent, FeedDataInHomepage data, Activity aty,
            FeedExtraInHomepage night) {
        adapter = parent;
        homepage = data;
        activity = aty;
        extra = night;
    }

    @Override
    public void onClick(View view) {
        StatFunctions
                .log_click_index_feeds_allvideo(adapter.statSource, homepage.feed.jump_label,
                        homepage.feed.jump_data);
        // The logged target and the opened target differ: the statistics use the feed's own jump
        // data, while the jump uses extra.bottom.
        MeilaJump.jump(activity, extra.bottom.jump_data,
                extra.bottom.jump_label);
    }
}
