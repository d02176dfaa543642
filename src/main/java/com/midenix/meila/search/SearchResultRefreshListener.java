/*
 * Turns a pull gesture on the result list into a reload request for the fragment's handler.
 */
package com.midenix.meila.search;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * A pull-down refresh reloads from the first page without the loading view.
 */
class SearchResultRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final SearchBuyResultFragment fragment;

    SearchResultRefreshListener(SearchBuyResultFragment searchBuyResultFragment) {
        this.fragment = searchBuyResultFragment;
    }

    @Override
    public void onRefresh() {
        // Other refresh modes do nothing. pageOffset and silentLoad are set before the message is
        // sent, so the handler sees them.
        if (this.fragment.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            this.fragment.pageOffset = 0;
            this.fragment.silentLoad = true;
            this.fragment.handler.sendEmptyMessage(1001);
        }
    }
}
