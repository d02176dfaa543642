/*
 * Tab callback that switches the topic list to the tab's keyword and reloads from offset 0.
 */
package com.midenix.meila.home.vtalk;

import android.text.TextUtils;

import com.midenix.meila.search.SearchActivity;

class HuatiListTabListener implements SearchActivity.OnTabClickListener {
    final HuatiListActivity activity;

    HuatiListTabListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(int position, int order, String keyword) {
        if (TextUtils.isEmpty(keyword)) return;
        // The comparison ignores case, so a tab whose keyword differs only in case does not
        // reload; a null current keyword never matches.
        if (keyword.equalsIgnoreCase(activity.keyword)) return;

        activity.keyword = keyword;
        activity.offset = 0;
        activity.loadTopics(keyword);
    }
}
