/*
 * Bridges the feed adapter's callbacks to the favor fragment. Likes go to the fragment's doPraise,
 * refresh requests redraw the concatenated adapter, and item clicks are logged under the fixed
 * source tag "fo_home" before jumping.
 */
package com.midenix.meila.home;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.adapter.HomePageFeedListAdapter;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.MeilaJump;

class FavorFeedActionListener implements HomePageFeedListAdapter.HomeFeedListener{
    final HomeFavorFeedFragment fragment;

    FavorFeedActionListener(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onAddLike(FeedDataInHomepage feed) {
        fragment.doPraise(feed);
    }

    /**
     * Interest updates are ignored for this feed.
     */
    public void onInterestObservable(String code, int rate) {

    }

    public void needRefresh() {
        fragment.concatAdapter.notifyDataSetChanged();
    }

    public void onItemClick(String jump_data, String jump_label) {
        StatFunctions.log_click_index_feeds_object("fo_home", jump_label, jump_data);
        MeilaJump.jump(fragment.activity, jump_data, jump_label);
    }
}
