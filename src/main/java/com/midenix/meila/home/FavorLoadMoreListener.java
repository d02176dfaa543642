/*
 * Requests the next favor-feed page by posting message 22 to the fragment's handler, but only once
 * pageOffset is above zero.
 */
package com.midenix.meila.home;

import com.midenix.meila.widget.AutoLoadListView;

class FavorLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final HomeFavorFeedFragment fragment;

    FavorLoadMoreListener(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onload() {
        if (fragment.pageOffset > 0) {
            fragment.messageHandler.sendEmptyMessage(22);
        }
    }
}
