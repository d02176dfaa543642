/*
 * Receives item events from the home feed adapter and routes them to the fragment. Likes go to
 * doPraise and refresh requests redraw the grouped adapter. Item clicks are logged, then jumped to
 * by type and id. An interest tap opens a cancel-follow confirmation.
 */
package com.midenix.meila.home;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HomePageFeedListAdapter;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.widget.dialog.ListAlertDialog;

class HomeFeedItemListener implements HomePageFeedListAdapter.HomeFeedListener {

    final HomeBestFeedFragment fragment;

    HomeFeedItemListener(final HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddLike(FeedDataInHomepage item) {
        fragment.doPraise(item);
    }

    @Override
    public void needRefresh() {
        fragment.adapterGroup.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(String type, String id) {
        StatFunctions.log_click_index_feeds_object("show_home", id, type);
        MeilaJump.jump(fragment.activity, type, id);
    }

    @Override
    public void onInterestObservable(String interestSlug, int position) {
        // The dialog has a single confirm item and no cancel button or title. Its listener keeps
        // the interest slug and row position for the follow-up request.
        ListAlertDialog dialog = new ListAlertDialog(fragment.activity);
        dialog.setCancelBtnHidden(true);
        dialog.setTitleHidden(true);
        String[] items = {fragment.activity.getString(R.string.cancel_follow_confirm)};
        dialog.setItems(items, new CancelFollowDialogListener(this, interestSlug, position));
        dialog.show();
    }
}
