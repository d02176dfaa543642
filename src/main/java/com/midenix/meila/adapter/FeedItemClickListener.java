/*
 * Handles a tap on one home feed entry. It counts the tap with EventReporter, then passes the
 * feed's jump data and label to the parent adapter's listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.api.report.EventReporter;
import com.midenix.meila.bean.FeedDataInHomepage;

/**
 * 单个feed的点击事件
 */
class FeedItemClickListener implements View.OnClickListener{
    final HomePageFeedListAdapter adapter;
    final FeedDataInHomepage homepage;
    FeedItemClickListener(HomePageFeedListAdapter parent, FeedDataInHomepage data) {
        adapter = parent;
        homepage = data;
    }

    @Override
    public void onClick(View view) {
        EventReporter.eventReport("home_list_item_click_count");
        // The tap is counted even when the entry, its feed or the listener is missing; only the
        // forwarding is skipped.
        if (homepage != null && homepage.feed != null && adapter.listener != null) {
            adapter.listener.onItemClick(
                    homepage.feed.jump_data,
                    homepage.feed.jump_label);
        }
    }
}
