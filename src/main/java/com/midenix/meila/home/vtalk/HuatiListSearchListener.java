/*
 * Search callback that stores the keyword, resets offset to 0 and reloads topics.
 */
package com.midenix.meila.home.vtalk;

import android.text.TextUtils;

import com.midenix.meila.search.SearchResultSingleActivity;

class HuatiListSearchListener implements SearchResultSingleActivity.SearchCallback {
    final HuatiListActivity activity;

    HuatiListSearchListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        // An empty keyword is ignored once a keyword is set; while keyword is still null, even an
        // empty search triggers a load.
        if(activity.keyword!=null && TextUtils.isEmpty(keyword)) return;

        activity.keyword = keyword;
        activity.offset = 0;
        activity.loadTopics(keyword);
    }
}
