/*
 * Passes a tap to the parent adapter's listener as an interest action, along with the feed entry's
 * object id and the row position captured when the listener was built.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.FeedDataInHomepage;

class InterestClickListener implements View.OnClickListener{
    final HomePageFeedListAdapter adapter;
    final FeedDataInHomepage homepage;
    final int position;
    InterestClickListener(HomePageFeedListAdapter parent, FeedDataInHomepage data, int pos) {
        adapter = parent;
        homepage = data;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onInterestObservable(homepage.objid, position);
    }
}
