/*
 * Loads the next page of topic search results when the list reaches its end, but only once offset
 * is above 0.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.AutoLoadListView;

class SearchLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final HuatiSearchActivity activity;

    SearchLoadMoreListener(HuatiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        if (activity.offset > 0) {
            activity.searchHuati();
        }
    }
}
