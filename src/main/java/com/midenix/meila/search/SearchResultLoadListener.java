/*
 * When the list auto-loads, asks the result fragment's handler for more data with message 1001,
 * but only while pageOffset is above 0; at 0 nothing is sent.
 */
package com.midenix.meila.search;

import com.midenix.meila.widget.AutoLoadListView;

class SearchResultLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final SearchBuyResultFragment fragment;

    SearchResultLoadListener(SearchBuyResultFragment searchBuyResultFragment) {
        this.fragment = searchBuyResultFragment;
    }

    @Override
    public void onload() {
        if (this.fragment.pageOffset > 0) {
            this.fragment.handler.sendEmptyMessage(1001);
        }
    }
}
