/*
 * Tab click callback that reruns the mass search with the given keyword, resetting resultCount and
 * disabling recommendations as the search bar does. An empty keyword is ignored, and the tab ids
 * are not used.
 */
package com.midenix.meila.mass;

import android.text.TextUtils;

import com.midenix.meila.search.SearchActivity;

class MassSearchTabListener implements SearchActivity.OnTabClickListener {
    final MassSearchActivity activity;

    MassSearchTabListener(MassSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(int newTabId, int oldTabId, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            activity.keyWord = keyword;
            activity.resultCount = 0;
            activity.recommendDisabled = true;
            activity.searchMass();
        }
    }
}
