package com.midenix.meila.mass;

import android.text.TextUtils;

import com.midenix.meila.search.SearchActivity;

/**
 * Runs a keyword search when a search tab is chosen.
 */
class MassSearchTabListener implements SearchActivity.OnTabClickListener {
    final MassSearchActivity activity;

    MassSearchTabListener(MassSearchActivity activty1) {
        activity = activty1;
    }

    @Override
    public void onTabClicked(int i, int j, String s) {
        // Empty tab text is ignored so the current results stay.
        if (!TextUtils.isEmpty(s)) {
            activity.keyWord = s;
            // Restarts paging from zero and switches the list from recommendations to search
            // results.
            activity.resultCount = 0;
            activity.recommendDisabled = true;
            activity.searchMass();
        }
    }
}
